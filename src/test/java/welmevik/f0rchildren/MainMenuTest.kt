/*
 * Checks the main menu. Each tile starts its screen, the rate, more and share tiles send store
 * intents, and back shows an exit panel instead of closing.
 */
package welmevik.f0rchildren

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class MainMenuTest : ScreenTest() {
    /**
     * JUnit builds a new test instance for each test, so each test gets its own unstarted
     * controller and calls setup once.
     */
    private val menu = Robolectric.buildActivity(MainActivity::class.java)

    @Test
    fun eachTileStartsItsScreen() {
        val main = menu.setup().get()
        // There are eleven tiles, and the drawing tile starts the same class as the letter tracing
        // tile.
        main.tilesStart(mapOf(
            R.id.l_ltr to LITTER::class, R.id.l_num to NUMBERS::class, R.id.l_anim to ANIMALS::class,
            R.id.l_fruit to FRUITS::class, R.id.l_vegt to VEGETABLE::class, R.id.l_col to COLORS::class,
            R.id.l_shap to SHAPES::class, R.id.l_month to MONTHS::class, R.id.l_fac to FACES::class,
            R.id.l_drw to LTRDRAWING::class, R.id.l_day to DAYS::class))
    }

    @Test
    fun rateMoreAndShareOpenTheStore() {
        val main = menu.setup().get()
        val rate = main.tapStarts(R.id.rate_app)
        assertEquals(Intent.ACTION_VIEW, rate.action)
        assertEquals("https://play.google.com/store/apps/details?id=welmevik.f0rchildren", rate.dataString)
        val more = main.tapStarts(R.id.more_app)
        assertEquals(Intent.ACTION_VIEW, more.action)
        assertTrue(more.dataString!!.startsWith("https://play.google.com/store/apps/dev?id="))
        val share = main.tapStarts(R.id.share_app)
        assertEquals(Intent.ACTION_SEND, share.action)
        // The share text is a heading line, a newline, then the same link that rate opens.
        assertEquals("*تعليم اللغة العربية للأطفال*\n" + rate.dataString, share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun backAndExitShowThePanelThatNoAndATapHide() {
        val main = menu.setup().get()
        main.onBackPressed()
        assertTrue(main.shown(R.id.close))
        assertFalse(main.isFinishing)
        main.tap(R.id.noo)
        assertFalse(main.shown(R.id.close))
        main.tap(R.id.l4_app)
        assertTrue(main.shown(R.id.close))
        // Tapping the panel itself also hides it.
        main.tap(R.id.close)
        assertFalse(main.shown(R.id.close))
    }
}

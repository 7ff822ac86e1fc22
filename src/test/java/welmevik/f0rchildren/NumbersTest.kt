/*
 * Checks the numbers menu's three tiles, the number cards screen and the number tracing screen.
 */
package welmevik.f0rchildren

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class NumbersTest : ScreenTest() {
    /**
     * The numbers 1 to 20, mapped below to the ar and armum resource names.
     */
    private val numbers = (1..20)

    @Test
    fun menuTilesStartLearnWriteAndQuiz() {
        reach(R.id.l_num).tilesStart(mapOf(R.id.num_learn to NUMLIST::class, R.id.num_write to NUMDRAWING::class, R.id.num_ask to NUMASK::class))
    }

    @Test
    fun numberCardsStepAndPause() {
        val screen = reach(R.id.l_num, R.id.num_learn)
        screen.stepsThrough(numbers.map { "ar$it" }, numbers.map { "armum$it" }, mapOf(R.id.ltr1 to R.array.num1, R.id.ltr2 to R.array.num2))
        // stepsThrough leaves the screen on index 18 of 20, whose clip is armum19.
        screen.pausesPlaysAndGoesHome(R.raw.armum19)
    }

    @Test
    fun numberTracingGoesThroughTheTwentyNumbers() {
        val screen = reach(R.id.l_num, R.id.num_write)
        assertEquals(R.drawable.ar1, screen.card(R.id.iv_background))
        assertEquals(clips(R.raw.armum1), playing())
        // From card 1, 18 taps reach card 19 with next still shown. The 19th tap reaches card 20
        // and hides next.
        repeat(18) { screen.tap(R.id.ltrd_next) }
        assertEquals(R.drawable.ar19, screen.card(R.id.iv_background))
        assertTrue(screen.shown(R.id.ltrd_next))
        screen.tap(R.id.ltrd_next)
        assertEquals(R.drawable.ar20, screen.card(R.id.iv_background))
        assertEquals(clips(R.raw.armum20), playing())
        assertFalse(screen.shown(R.id.ltrd_next))
    }
}

package welmevik.f0rchildren

import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import kotlin.reflect.KClass

/** What every screen test shares: the phone, the way a child reaches a screen, and what it hears. */
@RunWith(RobolectricTestRunner::class)
abstract class ScreenTest {
    private val players = mutableListOf<MediaPlayer>()

    @Before
    fun phone() {
        Phone.decoder()
        ShadowMediaPlayer.setCreateListener { player, _ -> players.add(player) }
    }

    /** Starts at the main menu and taps each tile in turn, opening the screen each one starts. */
    fun reach(vararg tiles: Int): Activity =
        tiles.fold(Robolectric.buildActivity(MainActivity::class.java).setup().get() as Activity) { screen, tile ->
            Phone.open(screen.tapStarts(tile))
        }

    fun Activity.tap(id: Int) = assert(findViewById<View>(id).performClick())

    fun Activity.tapStarts(id: Int): Intent {
        tap(id)
        return shadowOf(this).nextStartedActivity
    }

    /** Each tile (view id) starts its screen. */
    fun Activity.tilesStart(tiles: Map<Int, KClass<*>>) =
        tiles.forEach { (tile, screen) -> assertEquals(screen.java.name, tapStarts(tile).component!!.className) }

    /**
     * Play pauses the clip and shows pause, a second tap plays it again and shows play; home closes
     * the screen, and its clips are let go once it is destroyed.
     */
    fun Activity.pausesPlaysAndGoesHome(clip: Int) {
        tap(R.id.play)
        assertEquals(emptyList<DataSource>(), playing())
        assertEquals(R.drawable.pause, background(R.id.play))
        tap(R.id.play)
        assertEquals(clips(clip), playing())
        assertEquals(R.drawable.play, background(R.id.play))
        tap(R.id.hhome)
        assertTrue(isFinishing)
        destroyed()
    }

    /** The phone destroys the closed screen, which lets go of every clip it made. */
    fun Activity.destroyed() {
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(this)
        assertEquals(emptyList<MediaPlayer>(), held())
    }

    fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()

    fun Activity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    fun Activity.card(id: Int) = findViewById<View>(id).image()

    /** The drawable resource an ImageView shows. */
    fun View.image() = shadowOf((this as ImageView).drawable).createdFromResId

    fun Activity.background(id: Int) = shadowOf(findViewById<View>(id).background).createdFromResId

    fun Activity.array(id: Int): Array<String> = resources.getStringArray(id)

    fun Activity.drawable(name: String) = resources.getIdentifier(name, "drawable", packageName)

    fun Activity.raw(name: String) = resources.getIdentifier(name, "raw", packageName)

    /** The clips that are playing now. */
    fun playing(): List<DataSource> = players.filter { it.isPlaying }.map { shadowOf(it).dataSource }

    /** The players not released yet. */
    fun held() = players.filter { shadowOf(it).state != ShadowMediaPlayer.State.END }

    fun clips(vararg ids: Int) = ids.map { DataSource.toDataSource(Phone.clip(it)) }

    /**
     * Steps a card screen from its first card to its last and back one: at each card the picture,
     * the texts (view id to array id) and the clip that plays match; at both ends it stays.
     */
    fun Activity.stepsThrough(cards: List<String>, clips: List<String>, texts: Map<Int, Int>, card: Int = R.id.img_music,
                              next: Int = R.id.next, back: Int = R.id.pack) {
        fun at(i: Int) {
            assertEquals(drawable(cards[i]), card(card))
            texts.forEach { (view, array) -> assertEquals(array(array)[i], text(view)) }
            assertEquals(clips(raw(clips[i])), playing())
        }
        val last = cards.size - 1
        at(0)
        tap(back)
        at(0)
        for (i in 1..last) {
            tap(next)
            at(i)
        }
        tap(next)
        at(last)
        tap(back)
        at(last - 1)
    }
}

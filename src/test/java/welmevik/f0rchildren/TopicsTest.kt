/*
 * Checks each topic screen reached straight from the main menu. The topic helper steps the cards,
 * lets the clip finish, replays it, goes home and confirms the players are released. It then opens
 * the screen afresh and backs out in silence. The day screen uses tiles instead of cards and is
 * tested on its own.
 */
package welmevik.f0rchildren

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class TopicsTest : ScreenTest() {
    /**
     * The screen of [tile] steps its cards and clips, play replays the clip that has ended, home
     * closes it and, destroyed, it lets go of its clip; opened again, back closes it and silences it.
     */
    private fun topic(tile: Int, cards: List<String>, clips: List<String>, texts: Map<Int, Int>) {
        val screen = reach(tile)
        screen.stepsThrough(cards, clips, texts)
        // Idling for a whole clip length lets the last clip end, so nothing plays.
        Phone.idle(Phone.CLIP.toLong())
        assertEquals(emptyList<Any>(), playing())
        screen.tap(R.id.play)
        // stepsThrough ends one card before the last, so play replays the clip at index size - 2.
        // For example, that is pomegranate among the 16 fruits.
        assertEquals(clips(screen.raw(clips[clips.size - 2])), playing())
        screen.tap(R.id.hhome)
        assertTrue(screen.isFinishing)
        screen.destroyed()
        // A second, freshly built screen checks that back both finishes it and stops its clip.
        val again = reach(tile)
        again.onBackPressed()
        assertTrue(again.isFinishing)
        assertEquals(emptyList<Any>(), playing())
    }

    /**
     * Collects picture or clip names into a list in the given order.
     */
    private fun names(vararg names: String) = names.toList()

    @Test
    fun fruits() {
        // Fruit pictures and clips share names, so one list serves both.
        val fruits = names("apple", "apricot", "banana", "cherry", "fig", "grapes", "kiwi", "lemon", "melon", "orange_fruit",
            "peach", "pear", "pineapple", "plum", "pomegranate", "strawberry")
        topic(R.id.l_fruit, fruits, fruits, mapOf(R.id.ltr1 to R.array.fruit))
    }

    @Test
    fun vegetables() {
        val vegetables = names("bell_pepper", "cabbage", "carrot", "cauliflower", "cucumber", "eggplant", "garlic", "lettuce",
            "okra", "onion", "potato", "tomato")
        topic(R.id.l_vegt, vegetables, vegetables, mapOf(R.id.ltr1 to R.array.vegt))
    }

    @Test
    fun colours() = topic(R.id.l_col,
        names("blackk", "blue", "brwon", "green", "grey", "off_white", "orangee", "redd", "yellow"),
        names("black", "blue", "brown", "green", "gray", "white", "orange", "red", "yellow"), mapOf(R.id.ltr1 to R.array.colore))

    @Test
    fun shapes() = topic(R.id.l_shap,
        names("chape1", "chape3", "chape4", "dimond", "heart", "hexagon", "oval", "squre", "star"),
        names("circle", "rectangle", "triangle", "diamond", "heart", "hexagon", "oval", "square", "star"), mapOf(R.id.ltr1 to R.array.shapes))

    @Test
    fun months() = topic(R.id.l_month,
        names("jun", "feb", "mar", "apr", "may", "june", "july", "aug", "sep", "oct", "nov", "dec"),
        names("january", "february", "march", "april", "may", "june", "july", "august", "september", "october", "november", "december"),
        mapOf(R.id.ltr1 to R.array.month1, R.id.ltr2 to R.array.month2))

    @Test
    fun bodyParts() {
        val parts = names("face", "head", "eye", "nose", "ear", "mouth", "arm", "hand", "finger", "leg", "foot")
        topic(R.id.l_fac, parts, parts, mapOf(R.id.ltr1 to R.array.face))
    }

    @Test
    fun dayTilesPlayTheirDaysSaturdayFirst() {
        val days = reach(R.id.l_day)
        assertEquals(clips(R.raw.saturday), playing())
        assertEquals("السبت", days.text(R.id.q1))
        val clips = listOf(R.raw.saturday, R.raw.sunday, R.raw.monday, R.raw.tuesday, R.raw.wednesday, R.raw.thursday, R.raw.friday)
        val tiles = listOf(R.id.ll1, R.id.ll2, R.id.ll3, R.id.ll4, R.id.ll5, R.id.ll6, R.id.ll7)
        // Tapping in reverse starts with Friday, so every tap changes the clip. The check
        // therefore cannot pass on the Saturday clip left playing.
        for ((tile, clip) in tiles.zip(clips).reversed()) {
            days.tap(tile)
            // Only the tapped day's clip plays, so the previous one has stopped.
            assertEquals(clips(clip), playing())
        }
        days.onBackPressed()
        assertTrue(days.isFinishing)
    }
}

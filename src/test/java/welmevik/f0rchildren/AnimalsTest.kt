package welmevik.f0rchildren

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class AnimalsTest : ScreenTest() {
    @Test
    fun menuTilesStartWildFarmPetsAndQuiz() {
        reach(R.id.l_anim).tilesStart(mapOf(R.id.ltrmusic to PARYIA::class, R.id.ltrbook to MAZRAHA::class,
            R.id.ltrlist to ALIFA::class, R.id.ltrdraw to ANIMALASK::class))
    }

    /**
     * Steps right to the last card and left back to the first: each card shows its name and
     * picture, says its name at once and makes its sound a second later; left hides on the first
     * card, and right on the last stays there. Back closes the screen and silences it.
     */
    private fun Activity.cardsStep(animals: List<String>, sounds: List<String>, names: Int) {
        fun at(i: Int) {
            assertEquals(drawable(animals[i]), card(R.id.img))
            assertEquals(array(names)[i], text(R.id.name))
            assertEquals(clips(raw(animals[i])), playing())
            Phone.idle(1000)
            assertEquals(clips(raw(animals[i]), raw(sounds[i])), playing())
        }
        val last = animals.size - 1
        at(0)
        assertFalse(shown(R.id.left))
        for (i in 1..last) {
            tap(R.id.right)
            assertTrue(shown(R.id.left))
            at(i)
        }
        tap(R.id.right)
        at(last)
        for (i in last - 1 downTo 0) {
            tap(R.id.left)
            at(i)
        }
        assertFalse(shown(R.id.left))
        onBackPressed()
        assertTrue(isFinishing)
        assertEquals(emptyList<Any>(), playing())
    }

    @Test
    fun wildFarmAndPetCardsStep() {
        reach(R.id.l_anim, R.id.ltrmusic).cardsStep(
            listOf("lion", "giraffe", "elephant", "bear", "monkey", "wolf", "fox", "deer", "snake"),
            listOf("slion", "sgiraffe", "selephant", "sbear", "smonkey", "swolf", "sfox", "sdeer", "flip"), R.array.partia)
        reach(R.id.l_anim, R.id.ltrbook).cardsStep(
            listOf("cow", "duck", "chicken", "sheep", "turkey", "horse", "pig", "rabbit"),
            listOf("scow", "sduck", "schicken", "ssheep", "sturkey", "shorse", "spig", "srabbit"), R.array.mazraha)
        reach(R.id.l_anim, R.id.ltrlist).cardsStep(
            listOf("cat", "dog", "mouse", "goldfish", "parrot", "pony"),
            listOf("scat", "sdog", "smouse", "flip", "sparrot", "spony"), R.array.alphabet)
    }

    @Test
    fun backBeforeTheSecondClipLeavesTheCardsSilent() {
        for (screen in listOf(R.id.ltrmusic, R.id.ltrbook, R.id.ltrlist)) {
            val cards = reach(R.id.l_anim, screen)
            cards.onBackPressed()
            Phone.idle(1500)
            assertEquals(emptyList<Any>(), playing())
        }
    }
}

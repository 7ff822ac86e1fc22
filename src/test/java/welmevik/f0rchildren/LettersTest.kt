/*
 * Walks the letters menu and its sound, book and list screens, checking the picture, the texts and
 * the clip playing at each step.
 */
package welmevik.f0rchildren

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class LettersTest : ScreenTest() {
    private val letters = (1..28)
    /**
     * There are 28 word names, one per letter. Each names both the picture and the clip of that
     * letter's card.
     */
    private val words = listOf("alf", "baa", "taa", "thaa", "gem", "hhaa", "khaa", "dal", "zal", "raa", "zay", "sen", "shen",
        "sad", "dad", "ttaa", "zaa", "ain", "ghan", "faa", "kkaf", "kaf", "lam", "mem", "non", "haa", "wow", "yaa").map { it + "_pic" }

    @Test
    fun menuTilesStartTheFourLetterScreens() {
        reach(R.id.l_ltr).tilesStart(mapOf(R.id.ltrmusic to LTRMUSIC::class, R.id.ltrbook to LTRBOOK::class,
            R.id.ltrlist to LTRLIST::class, R.id.ltrdraw to LTRDRAWING::class))
    }

    @Test
    fun letterSoundsStepPauseAndGoHome() {
        val screen = reach(R.id.l_ltr, R.id.ltrmusic)
        screen.stepsThrough(letters.map { "ip$it" }, letters.map { "snd_g3_let$it" }, mapOf(R.id.ltr1 to R.array.ltr1, R.id.ltr2 to R.array.ltr2))
        // stepsThrough ends one card back from the last, at index 26, so the 27th letter's clip is
        // the one paused.
        screen.pausesPlaysAndGoesHome(R.raw.snd_g3_let27)
    }

    @Test
    fun letterBookStepsWordsAndReplays() {
        val screen = reach(R.id.l_ltr, R.id.ltrbook)
        screen.stepsThrough(words, words, mapOf(R.id.ltr1 to R.array.ltr1, R.id.ltr2 to R.array.ltr3))
        // This waits a full clip length so the last clip ends. Play then replays the current card,
        // index 26, which is wow_pic.
        Phone.idle(Phone.CLIP.toLong())
        assertEquals(emptyList<Any>(), playing())
        screen.tap(R.id.play)
        assertEquals(clips(R.raw.wow_pic), playing())
        screen.onBackPressed()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun letterListTilePlaysItsLetter() {
        val screen = reach(R.id.l_ltr, R.id.ltrlist)
        assertEquals(clips(R.raw.lr1), playing())
        assertEquals("ث", screen.text(R.id.q4))
        // Each tile plays only its own letter, replacing the clip before it.
        screen.tap(R.id.ll4)
        assertEquals(clips(R.raw.lr4), playing())
        screen.tap(R.id.ll28)
        assertEquals(clips(R.raw.lr28), playing())
        screen.destroyed()
    }
}

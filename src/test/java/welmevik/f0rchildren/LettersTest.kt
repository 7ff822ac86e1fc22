package welmevik.f0rchildren

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class LettersTest : ScreenTest() {
    private val letters = (1..28)
    private val words = listOf("alf", "baa", "taa", "thaa", "gem", "hhaa", "khaa", "dal", "zal", "raa", "zay", "sen", "shen",
        "sad", "dad", "ttaa", "zaa", "ain", "ghan", "faa", "kkaf", "kaf", "lam", "mem", "non", "haa", "wow", "yaa").map { it + "_pic" }

    @Test
    fun menuTilesStartTheFourLetterScreens() {
        val menu = reach(R.id.l_ltr)
        val tiles = mapOf(R.id.ltrmusic to LTRMUSIC::class, R.id.ltrbook to LTRBOOK::class,
            R.id.ltrlist to LTRLIST::class, R.id.ltrdraw to LTRDRAWING::class)
        tiles.forEach { (tile, screen) -> assertEquals(screen.java.name, menu.tapStarts(tile).component!!.className) }
    }

    @Test
    fun letterSoundsStepPauseAndGoHome() {
        val screen = reach(R.id.l_ltr, R.id.ltrmusic)
        screen.stepsThrough(letters.map { "ip$it" }, letters.map { "snd_g3_let$it" }, mapOf(R.id.ltr1 to R.array.ltr1, R.id.ltr2 to R.array.ltr2))
        screen.tap(R.id.play)
        assertEquals(emptyList<Any>(), playing())
        assertEquals(R.drawable.pause, screen.background(R.id.play))
        screen.tap(R.id.play)
        assertEquals(clips(R.raw.snd_g3_let27), playing())
        assertEquals(R.drawable.play, screen.background(R.id.play))
        screen.tap(R.id.hhome)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun letterBookStepsWordsAndReplays() {
        val screen = reach(R.id.l_ltr, R.id.ltrbook)
        screen.stepsThrough(words, words, mapOf(R.id.ltr1 to R.array.ltr1, R.id.ltr2 to R.array.ltr3))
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
        screen.tap(R.id.ll4)
        assertEquals(clips(R.raw.lr4), playing())
        screen.tap(R.id.ll28)
        assertEquals(clips(R.raw.lr28), playing())
    }
}

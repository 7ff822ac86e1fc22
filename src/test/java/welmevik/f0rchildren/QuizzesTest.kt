package welmevik.f0rchildren

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class QuizzesTest : ScreenTest() {
    private val choices = mapOf(R.id.ask_l1 to R.id.ans1_name, R.id.ask_l2 to R.id.ans2_name, R.id.ask_l3 to R.id.ans3_name)
    private val pictures = mapOf(R.id.ask_l1 to R.id.ask_img1, R.id.ask_l2 to R.id.ask_img2, R.id.ask_l3 to R.id.ask_img3)

    /** The clip named like the answer's picture: animals share names, number N's clip is armumN. */
    private fun Activity.answerClip() = raw(resources.getResourceEntryName(card(R.id.answer_img)).replace(Regex("^ar(\\d+)$"), "armum$1"))

    /**
     * Answers the [questions] questions of [asks] in order: at each, the answer's clip plays and the
     * choice named like the question shows the answer's picture; every wrong choice shows nooo,
     * hides and leaves the question as it is; the right one, tapped twice, shows yess, and 1.2 s
     * later the next question comes. Each tap lets go of the clip before, so one player is held.
     */
    private fun Activity.answers(questions: Int, asks: Int) {
        Phone.idle(600)
        repeat(questions) {
            val question = array(asks)[it]
            assertEquals(question, text(R.id.ask_name))
            assertEquals(clips(answerClip()).single(), playing().last())
            val right = choices.filterValues { text(it) == question }.keys.single()
            assertEquals(card(R.id.answer_img), card(pictures.getValue(right)))
            for (wrong in choices.keys - right) {
                tap(wrong)
                assertTrue(shown(R.id.nooo))
                assertFalse(shown(wrong))
                assertEquals(clips(R.raw.noy).single(), playing().last())
                Phone.idle(1300)
                assertFalse(shown(R.id.nooo))
                assertEquals(question, text(R.id.ask_name))
            }
            tap(right)
            tap(right)
            assertTrue(shown(R.id.yess))
            assertEquals(clips(R.raw.yesy).single(), playing().last())
            assertEquals(1, held().size)
            Phone.idle(1300)
            assertTrue(choices.keys.all { shown(it) })
        }
        assertTrue(shown(R.id.l_clepration))
        assertFalse(shown(R.id.all_evry))
    }

    @Test
    fun numberQuizTakesTheRightChoiceAndCelebrates() {
        val quiz = reach(R.id.l_num, R.id.num_ask)
        val words = quiz.array(R.array.num2)
        assertEquals(quiz.drawable("ar" + (words.indexOf(quiz.text(R.id.ask_name)) + 1)), quiz.card(R.id.answer_img))
        quiz.answers(20, R.array.ask5)
    }

    @Test
    fun animalQuizTakesTheRightChoiceCelebratesAndCloses() {
        val quiz = reach(R.id.l_anim, R.id.ltrdraw)
        quiz.answers(30, R.array.ask)
        assertFalse(quiz.isFinishing)
        Phone.idle(5000)
        assertTrue(quiz.isFinishing)
    }
}

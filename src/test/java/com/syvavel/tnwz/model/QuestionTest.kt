/*
 * Checks how Question finds its answer. toIntAnswer gives the 0-based position of the option equal
 * to answer, searched in a1..a4 or in alternative_list, and isRight returns 1 only for that
 * position. randAWrongAnswer picks among the other non-empty options.
 */
package com.syvavel.tnwz.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QuestionTest {
    /**
     * Exactly four options follow the answer; a null or empty one marks an unused slot.
     */
    private fun question(answer: String, vararg options: String?) = Question().apply {
        a1 = options[0]; a2 = options[1]; a3 = options[2]; a4 = options[3]
        this.answer = answer
    }

    @Test
    fun rightOptionIsFoundAndMarkedByIndex() {
        // The answer is the third option, so toIntAnswer is 2, and only isRight(2) gives 1.
        val q = question("北京", "上海", "广州", "北京", "深圳")
        assertEquals(2, q.toIntAnswer())
        assertEquals(1, q.isRight(2))
        assertEquals(0, q.isRight(0))
        assertEquals(0, q.isRight(3))
    }

    @Test
    fun alternativeListServesAsTheOptions() {
        val q = Question().apply {
            alternative_list = listOf("A", "B", "C", "D")
            answer = "D"
        }
        assertEquals(3, q.toIntAnswer())
        assertEquals(1, q.isRight(3))
    }

    @Test
    fun noIndexIsRightWhenNoOptionHoldsTheAnswer() {
        val q = question("丙", "甲", "乙", "", "")
        // When no option equals the answer, toIntAnswer returns -1, and isRight(-1) still gives 0.
        assertEquals(-1, q.toIntAnswer())
        assertEquals(0, q.isRight(-1))
        assertEquals(0, q.isRight(0))
    }

    @Test
    fun aWrongAnswerIsNeverTheRightOrAnEmptyOption() {
        val q = question("对", "错", "对", "", null)
        repeat(50) {
            // Index 1 is right, index 2 is empty and index 3 is null, so 0 is the only possible
            // draw.
            assertEquals(0, q.randAWrongAnswer())
        }
        val four = question("C", "A", "B", "C", "D")
        val seen = HashSet<Int>()
        // Over 200 draws among three wrong options, each one should appear, so the containsAll
        // check shows every wrong option can be chosen and index 2 never is.
        repeat(200) {
            val wrong = four.randAWrongAnswer()
            assertNotEquals(2, wrong)
            seen.add(wrong)
        }
        assertTrue(seen.containsAll(listOf(0, 1, 3)))
    }
}

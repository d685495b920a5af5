/*
 * Checks the tier names User gives for bigLevel 0..5 and the empty string outside that range. It
 * also checks the robot fields that dealRobotAI fills: answerTime inside the answer window and
 * shorter at higher tiers, answer in 0..3, and a rightRate that is kept when already set. Finally
 * it checks when willAnswer lets a robot answer early.
 */
package com.syvavel.tnwz.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserTest {
    @Test
    fun levelNamesFollowTheTiers() {
        val names = (0..5).map { User().apply { bigLevel = it }.levelToStr() }
        assertEquals(listOf("青铜", "白银", "黄金", "铂金", "钻石", "王者"), names)
        assertEquals("", User().apply { bigLevel = 6 }.levelToStr())
        assertEquals("", User().apply { bigLevel = -1 }.levelToStr())
    }

    @Test
    fun robotAnswersInsideTheWindowAndFasterAtHigherTiers() {
        // The robot values are drawn again on every pass, so 100 repetitions test the bounds
        // rather than a single draw.
        repeat(100) {
            val low = User().apply { bigLevel = 0; dealRobotAI() }
            // At tier 0 the time lies from 1500 up to ANSWER_WINDOW minus 1000. Each tier cuts the
            // ceiling by 800, so tier 5 ends 4000 lower.
            assertTrue(low.answerTime in 1500 until User.ANSWER_WINDOW - 1000)
            assertTrue(low.answer in 0..3)
            assertTrue(low.rightRate > 0f)
            val top = User().apply { bigLevel = 5; dealRobotAI() }
            assertTrue(top.answerTime in 1500 until User.ANSWER_WINDOW - 1000 - 5 * 800)
        }
    }

    @Test
    fun serverRightRateIsKept() {
        val u = User().apply { rightRate = 0.2f; dealRobotAI() }
        assertEquals(0.2f, u.rightRate, 0f)
    }

    @Test
    fun robotOnlyAnswersEarlyWhenFastAndSure() {
        val sure = User().apply { rightRate = 1f; answerTime = 3000 }
        // With rightRate 1, an answerTime of 3000 answers early but 8500 does not. With rightRate
        // 0 the robot never answers early in 50 tries.
        assertTrue(sure.willAnswer())
        val slow = User().apply { rightRate = 1f; answerTime = 8500 }
        assertFalse(slow.willAnswer())
        val unsure = User().apply { rightRate = 0f; answerTime = 3000 }
        assertFalse((1..50).any { unsure.willAnswer() })
    }
}

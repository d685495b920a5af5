/*
 * Checks MathUtils' random helpers by their bounds, and for a 0.5 chance by a loose hit count,
 * plus the tolerance of its float-zero test.
 */
package com.syvavel.tnwz.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class MathUtilsTest {
    @Test
    fun doPropertyHoldsItsBounds() {
        repeat(500) {
            assertFalse(MathUtils.doProperty(0f))
            assertFalse(MathUtils.doProperty(-0.5f))
            assertTrue(MathUtils.doProperty(1f))
        }
        val hits = (1..2000).count { MathUtils.doProperty(0.5f) }
        // 2000 draws at 0.5 expect 1000 hits with a standard deviation near 22, so 800..1200 spans
        // almost nine deviations each way.
        assertTrue(hits in 800..1200)
    }

    @Test
    fun randRangeIncludesBothEnds() {
        assertEquals(1000, MathUtils.randRange(1000, 1000))
        val seen = (1..300).map { MathUtils.randRange(1, 3) }.toSet()
        assertEquals(setOf(1, 2, 3), seen)
    }

    @Test
    fun floatZeroToleratesRounding() {
        assertTrue(MathUtils.isFloatZero(0.1f + 0.2f - 0.3f))
        assertFalse(MathUtils.isFloatZero(0.01f))
    }
}

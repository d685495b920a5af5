/*
 * Random helpers that share one Random, plus a near-zero float test.
 */
package com.syvavel.tnwz.utils

import java.util.Random

object MathUtils {
    private val random = Random()

    /**
     * True with probability p: never at p <= 0, always at p >= 1.
     */
    @JvmStatic
    fun doProperty(p: Float): Boolean {
        return random.nextFloat() < p
    }

    fun isFloatZero(f: Float): Boolean {
        return Math.abs(f) < 0.000001f
    }

    /**
     * A random Int from min to max, both included.
     */
    fun randRange(min: Int, max: Int): Int {
        // With 2 and 5, nextInt(4) gives 0 to 3, so the result is 2 to 5. A max below min throws.
        return min + random.nextInt(max - min + 1)
    }
}

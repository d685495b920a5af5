/*
 * Checks that Scheduler.delay, called off the main thread, runs its task exactly once on the main
 * looper, and only after the full delay has passed on the looper's clock.
 */
package com.privetra.microtalk.scheduler

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SchedulerTest {
    @Test
    fun taskRunsOnTheMainLooperOnlyAfterItsDelay() {
        var runs = 0
        var looper: Looper? = null
        val task: () -> Unit = {
            runs++
            looper = Looper.myLooper()
        }
        // From a background thread, as the timer tasks call it.
        val thread = Thread { Scheduler.delay(task, 2000L) }
        thread.start()
        // join makes sure the task is queued before the clock is advanced.
        thread.join()

        val main = shadowOf(Looper.getMainLooper())
        main.idleFor(Duration.ofMillis(1999))
        assertEquals(0, runs)
        main.idleFor(Duration.ofMillis(1))
        assertEquals(1, runs)
        assertSame(Looper.getMainLooper(), looper)
    }
}

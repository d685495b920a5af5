/*
 * Posts a task to the main looper after delayMs, so it runs on the UI thread whatever thread
 * called.
 */
package com.privetra.microtalk.scheduler

import android.os.Handler
import android.os.Looper

/**
 * Runs tasks on the main thread.
 */
object Scheduler {
    fun delay(task: () -> Unit, delayMs: Long) {
        Handler(Looper.getMainLooper()).postDelayed({ task() }, delayMs)
    }
}

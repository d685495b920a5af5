/*
 * @JvmStatic lets Java call init and logEvent as static methods; each one only writes a debug log
 * line.
 */
package com.syvavel.tnwz.analytics

import android.content.Context
import com.privetra.microtalk.utils.LogUtils

/**
 * Usage events. No analytics service is named, so they go to the log.
 */
object Analytics {
    @JvmStatic
    fun init(c: Context) {
        LogUtils.d("Analytics init ${c.packageName}")
    }

    @JvmStatic
    fun logEvent(c: Context, event: String) {
        LogUtils.d("Analytics event $event")
    }
}

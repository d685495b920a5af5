/*
 * Keeps one inflated View per layout id in a SparseArray for the life of the process.
 */
package com.syvavel.tnwz.utils

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View

/**
 * Inflates heavy layouts ahead of time.
 */
object ViewCacheUtils {
    private val cache = SparseArray<View>()

    fun load(c: Context, layout: Int) {
        if (cache.get(layout) == null) {
            // The parent is null, so the root gets no layout params until it is added somewhere.
            cache.put(layout, LayoutInflater.from(c).inflate(layout, null))
        }
    }
}

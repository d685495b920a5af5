/*
 * A single entry point for short toasts.
 */
package com.privetra.microtalk.utils

import android.content.Context
import android.text.TextUtils
import android.widget.Toast

object ToastUtils {
    /**
     * An empty or null message shows nothing.
     */
    fun showToast(c: Context, msg: String?) {
        if (!TextUtils.isEmpty(msg)) {
            // Uses LENGTH_SHORT. The calling thread needs a Looper, normally the main thread.
            Toast.makeText(c, msg, Toast.LENGTH_SHORT).show()
        }
    }
}

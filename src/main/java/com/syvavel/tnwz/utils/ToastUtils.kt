/*
 * Shows toasts in two ways: through the microtalk library's text toast, or as a short centered
 * toast built here with an icon above a text. The icon toast's view is built fresh on every call.
 */
package com.syvavel.tnwz.utils

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

/**
 * The app's toasts: the library's text toast, and one with an icon.
 */
object ToastUtils {
    @JvmStatic
    fun showToast(c: Context, msg: String?) {
        com.privetra.microtalk.utils.ToastUtils.showToast(c, msg)
    }

    @JvmStatic
    fun showToast(c: Context, iconRes: Int, msg: String) {
        val layout = LinearLayout(c)
        layout.orientation = LinearLayout.VERTICAL
        layout.gravity = Gravity.CENTER
        layout.addView(ImageView(c).apply { setImageResource(iconRes) })
        layout.addView(TextView(c).apply { text = msg })
        // A custom view replaces the default toast layout, and the gravity puts it in the middle
        // of the screen.
        val toast = Toast(c)
        toast.view = layout
        toast.duration = Toast.LENGTH_SHORT
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }
}

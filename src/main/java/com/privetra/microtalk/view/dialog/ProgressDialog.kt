/*
 * A plain Dialog whose only content is a spinner on a see-through background.
 */
package com.privetra.microtalk.view.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ProgressBar

/**
 * A spinner that blocks the screen while a request runs.
 */
class ProgressDialog(context: Context) : Dialog(context) {
    init {
        setContentView(ProgressBar(context))
        // Not cancelable, so the back key and outside taps leave it up until dismiss is called.
        setCancelable(false)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    companion object {
        fun createDialog(c: Context): ProgressDialog {
            return ProgressDialog(c)
        }
    }
}

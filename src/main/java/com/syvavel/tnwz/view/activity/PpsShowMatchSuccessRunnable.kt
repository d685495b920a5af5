package com.syvavel.tnwz.view.activity

import android.widget.ImageView
import com.syvavel.tnwz.utils.AnimateUtils

internal class PpsShowMatchSuccessRunnable(private val pkAnim: ImageView) : Runnable {
    override fun run() {
        pkAnim.scaleX = 1f
        pkAnim.scaleY = 1f
        // Sets the scale back to 1, then scales in over 500 ms.
        AnimateUtils.runScaleIn(pkAnim, 500, 0.5f, 0.5f, 1.1f)
    }
}

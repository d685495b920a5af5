/*
 * Resets the PK image to full scale, then plays runScaleIn on it, so each run starts from the same
 * size.
 */
package com.syvavel.tnwz.view.activity

import android.widget.ImageView
import com.syvavel.tnwz.utils.AnimateUtils

internal class PkAnimRunnable(private val pkAnim: ImageView) : Runnable {

    override fun run() {
        pkAnim.setScaleX(1.0f)
        pkAnim.setScaleY(1.0f)
        AnimateUtils.runScaleIn(pkAnim, 500, 0.5f, 0.5f, 1.1f)
    }
}

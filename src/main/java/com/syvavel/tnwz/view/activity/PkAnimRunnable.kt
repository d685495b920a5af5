package com.syvavel.tnwz.view.activity

import android.widget.ImageView
import com.syvavel.tnwz.utils.AnimateUtils
import kotlin.jvm.internal.Ref

internal class PkAnimRunnable(private val pkAnim: Ref.ObjectRef<ImageView>) : Runnable {

    override fun run() {
        // The image is read from the shared ref when this runs, not when it is created.
        val pkImage: ImageView = pkAnim.element
        pkImage.setScaleX(1.0f)
        pkImage.setScaleY(1.0f)
        AnimateUtils.runScaleIn(pkAnim.element, 500, 0.5f, 0.5f, 1.1f)
    }
}

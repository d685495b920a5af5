/*
 * Adds a press-bounce to FrameLayout through a shared View extension, elasticTouch, which
 * ElasticTextView also calls. Each touch event goes to the animation first and then to the normal
 * handler, so clicks and pressed states behave as in a plain FrameLayout.
 */
package com.syvavel.tnwz.view.elastic

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout

/**
 * A FrameLayout that shrinks a little while pressed and springs back on release. Clicks are handled
 * as usual by FrameLayout.
 */
class ElasticFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        elasticTouch(event)
        return super.onTouchEvent(event)
    }
}

/** Press: scale to 0.9. Release or cancel: back to 1 with a small overshoot. */
internal fun View.elasticTouch(event: MotionEvent) {
    when (event.actionMasked) {
        // Each animate() call replaces a running animation of the same properties, so a quick
        // release springs back from whatever scale the shrink had reached.
        MotionEvent.ACTION_DOWN -> animate().scaleX(0.9f).scaleY(0.9f).setDuration(100)
            .setInterpolator(null).start()
        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> animate().scaleX(1f).scaleY(1f)
            .setDuration(300).setInterpolator(OvershootInterpolator(3f)).start()
    }
}

/*
 * Acts as both the span and its animator's listener. Each update stores the value in shift and
 * invalidates the text view. The span adds shift to the paint's baselineShift when measuring and
 * drawing.
 */
package com.syvavel.tnwz.view.custom

import android.animation.ValueAnimator
import android.text.TextPaint
import android.text.style.SuperscriptSpan
import android.view.animation.Interpolator
import android.widget.TextView
import java.lang.ref.WeakReference
import kotlin.math.PI
import kotlin.math.sin

/**
 * Makes one character of [tv] jump up and down, over and over. Each loop lasts [loopDuration] ms;
 * the jump takes the first [animatedRange] of it and the character rests for the rest. A span at
 * [position] starts [waveDelay] ms after the one before it, so a row of spans makes a wave.
 */
class JumpingSpan(tv: TextView, loopDuration: Int, position: Int, waveDelay: Int, animatedRange: Float) :
    SuperscriptSpan(), ValueAnimator.AnimatorUpdateListener {

    private val textView = WeakReference(tv)
    private var shift = 0
    /**
     * ascent is negative, so the target is upward: an ascent of -40 animates shift between 0 and
     * -20.
     */
    private val animator = ValueAnimator.ofInt(0, (tv.paint.ascent() / 2).toInt()).apply {
        duration = loopDuration.toLong()
        // Position 3 with waveDelay 100, for example, starts after 300 ms.
        startDelay = (waveDelay * position).toLong()
        repeatCount = ValueAnimator.INFINITE
        // With animatedRange 0.5, t 0.25 gives sin(π/2) = 1, the top of the jump, and any t from
        // 0.5 on gives 0.
        interpolator = Interpolator { t -> if (t < animatedRange) sin(PI * t / animatedRange).toFloat() else 0f }
        addUpdateListener(this@JumpingSpan)
        start()
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val tv = textView.get()
        // Once the TextView is collected, the animator is cancelled so the infinite loop ends.
        if (tv == null) {
            animator.cancel()
            return
        }
        shift = animation.animatedValue as Int
        tv.invalidate()
    }

    override fun updateMeasureState(tp: TextPaint) {
        tp.baselineShift += shift
    }

    override fun updateDrawState(tp: TextPaint) {
        tp.baselineShift += shift
    }
}

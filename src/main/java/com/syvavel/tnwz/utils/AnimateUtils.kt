/*
 * Animates views for the screens: fades, scale pops, endless pulses and bobs, slide-ins, a
 * counting number and a timed frame animation. The looping animations return their ValueAnimator,
 * and the caller must cancel it to stop them; the others start and can't be stopped from here. The
 * ValueAnimator ones write view properties on every frame, so the end state stays. The
 * ScaleAnimation ones only draw the effect and leave the view's properties as they were.
 */
package com.syvavel.tnwz.utils

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.drawable.AnimationDrawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.Animation
import android.view.animation.BounceInterpolator
import android.view.animation.CycleInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.view.animation.ScaleAnimation
import android.widget.TextView

/**
 * The view animations the screens share.
 */
object AnimateUtils {
    fun runAlphaIn(v: View, duration: Int) {
        runAlpha(v, 0f, 1f, duration)
    }

    fun runAlphaOut(v: View, duration: Int) {
        runAlpha(v, 1f, 0f, duration)
    }

    private fun runAlpha(v: View, from: Float, to: Float, duration: Int) {
        // Set before start so the view doesn't show its old alpha until the first frame.
        v.alpha = from
        val valueAnimator = ValueAnimator.ofFloat(from, to)
        valueAnimator.interpolator = DecelerateInterpolator()
        valueAnimator.duration = duration.toLong()
        valueAnimator.addUpdateListener {
            v.alpha = it.animatedValue as Float
        }
        valueAnimator.start()
    }

    /**
     * Grows the view from nothing with a bounce; the pivot is a fraction of its size.
     */
    fun runScaleBounce(v: View, duration: Int, pivotX: Float, pivotY: Float) {
        // Pivot values are fractions of the view's own size: 0.5 and 0.5 grow it from the center.
        val anim = ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, pivotX, Animation.RELATIVE_TO_SELF, pivotY)
        anim.interpolator = BounceInterpolator()
        anim.duration = duration.toLong()
        v.startAnimation(anim)
    }

    /**
     * Stamps the view in: from scale down to its own size.
     */
    fun runScaleIn(v: View, duration: Int, pivotX: Float, pivotY: Float, scale: Float) {
        val anim = ScaleAnimation(scale, 1f, scale, 1f, Animation.RELATIVE_TO_SELF, pivotX, Animation.RELATIVE_TO_SELF, pivotY)
        anim.interpolator = DecelerateInterpolator()
        anim.duration = duration.toLong()
        v.startAnimation(anim)
    }

    /**
     * Pulses the view's scale between 2 - maxScale and maxScale until cancelled.
     */
    fun runBounceInOut(v: View, maxScale: Float, duration: Int): ValueAnimator {
        val scaleAnim = ValueAnimator.ofFloat(1.0F, maxScale)
        // One cycle is a sine wave over the duration. The value runs from 1 to maxScale, back
        // through 1 to 2 - maxScale, and back again, so maxScale 1.2 swings the scale between 0.8
        // and 1.2.
        scaleAnim.interpolator = CycleInterpolator(1f)
        scaleAnim.duration = duration.toLong()
        // Repeats until the returned animator is cancelled; cancelling leaves the scale where it
        // stopped.
        scaleAnim.repeatCount = ValueAnimator.INFINITE
        scaleAnim.addUpdateListener {
            val scale = it.animatedValue as Float
            v.scaleX = scale
            v.scaleY = scale
        }
        scaleAnim.start()
        return scaleAnim
    }

    /**
     * Moves the view up and down by distance px until cancelled.
     */
    fun runTranslateBounce(v: View, distance: Int, duration: Int): ValueAnimator {
        val anim = ValueAnimator.ofFloat(0f, distance.toFloat())
        // Same sine cycle: each period, translationY goes 0, distance, 0, -distance, 0.
        anim.interpolator = CycleInterpolator(1f)
        anim.duration = duration.toLong()
        anim.repeatCount = ValueAnimator.INFINITE
        anim.addUpdateListener {
            v.translationY = it.animatedValue as Float
        }
        anim.start()
        return anim
    }

    fun runTranslationFromLeft(v: View, duration: Int, listener: Animator.AnimatorListener?) {
        runTranslationFrom(v, -0.8f, duration, listener)
    }

    fun runTranslationFromRight(v: View, duration: Int, listener: Animator.AnimatorListener?) {
        runTranslationFrom(v, 0.8f, duration, listener)
    }

    /** Slides the view in from a fraction of its width away, fading in with it. */
    private fun runTranslationFrom(v: View, fraction: Float, duration: Int, listener: Animator.AnimatorListener?) {
        // Uses the measured width, which is 0 before layout. In that case nothing moves, and the
        // guard below keeps alpha at 1.
        val distance = v.width * fraction
        val valueAnimator = ValueAnimator.ofFloat(distance, 0f)
        // The overshoot carries the view a little past 0 before it settles.
        valueAnimator.interpolator = OvershootInterpolator(1.5f)
        valueAnimator.duration = duration.toLong()
        valueAnimator.addUpdateListener {
            val value = it.animatedValue as Float
            v.translationX = value
            // Alpha follows the distance left to travel. Sliding from the left with width 100
            // gives distance -80, and value -40 then gives alpha 0.5.
            v.alpha = if (distance == 0f) 1f else 1f - value / distance
        }
        // The listener is told when the slide starts and ends.
        listener?.let { valueAnimator.addListener(it) }
        valueAnimator.start()
    }

    /**
     * Counts the text up from from to to.
     */
    fun runTextNumber(tv: TextView, from: Int, to: Int) {
        val anim = ValueAnimator.ofInt(from, to)
        anim.duration = 500
        anim.addUpdateListener {
            // Each frame shows the current integer, and the last frame shows to.
            tv.text = it.animatedValue.toString()
        }
        anim.start()
    }

    /**
     * Plays the frames for duration ms, then stops and calls onEnd.
     */
    fun runPK(d: AnimationDrawable, duration: Int, onEnd: () -> Unit) {
        d.start()
        // Posted to the main looper, so stop and onEnd run on the main thread whatever thread
        // calls this.
        Handler(Looper.getMainLooper()).postDelayed({
            d.stop()
            onEnd()
        }, duration.toLong())
    }
}

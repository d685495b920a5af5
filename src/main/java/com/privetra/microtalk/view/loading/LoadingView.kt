/*
 * Switches a FrameLayout between its own three state views and whatever content children it also
 * holds. The constructor adds the state views hidden, so content shows first. Each show call then
 * walks every child and leaves either one state view visible or every non-state child visible.
 */
package com.privetra.microtalk.view.loading

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * Wraps a screen's content and shows one of loading, content, empty or error.
 */
class LoadingView : FrameLayout {
    private val loadingView = ProgressBar(context)
    private val emptyView = TextView(context).apply { text = "暂无数据" }
    private val errorView = TextView(context).apply { text = "加载失败，点击重试" }
    private var retryListener: (() -> Unit)? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        for (v in listOf(loadingView, emptyView, errorView)) {
            v.visibility = View.GONE
            addView(v, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
        // Switches to loading before calling back, so the retry request runs with the spinner
        // showing.
        errorView.setOnClickListener {
            showLoading()
            retryListener?.invoke()
        }
    }

    fun showLoading() {
        show(loadingView, false)
    }

    fun showContent(anim: Boolean) {
        show(null, anim)
    }

    fun showEmpty(anim: Boolean) {
        show(emptyView, anim)
    }

    fun showError(anim: Boolean) {
        show(errorView, anim)
    }

    fun setOnRetryClickListener(listener: () -> Unit) {
        retryListener = listener
    }

    /** state null shows the content children. */
    private fun show(state: View?, anim: Boolean) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // Matches by identity, not by type, so a content child that is also a TextView still
            // counts as content.
            val isState = child === loadingView || child === emptyView || child === errorView
            // With state null, every child except the three state views shows. With emptyView,
            // only emptyView shows.
            val visible = if (state == null) !isState else child === state
            child.visibility = if (visible) View.VISIBLE else View.GONE
            if (visible && anim) {
                // Fades in each visible child over 300 ms, even one that was already showing.
                child.startAnimation(AlphaAnimation(0f, 1f).apply { duration = 300 })
            }
        }
    }
}

/*
 * Drives LoadingView through its states and checks that exactly one child is visible each time: a
 * ProgressBar for loading, the view's own text views for empty and error, and any added child for
 * content. A click on the error view retries: it shows loading and calls the listener.
 */
package com.privetra.microtalk.view.loading

import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LoadingViewTest {
    private val view = LoadingView(RuntimeEnvironment.getApplication(), null)
    /**
     * An extra child added as a layout would add one. showContent reveals it, and the state views
     * are told apart from it by identity.
     */
    private val content = TextView(view.context).also { view.addView(it) }

    private fun shown(): List<View> = (0 until view.childCount).map { view.getChildAt(it) }.filter { it.visibility == View.VISIBLE }

    private fun stateView(text: String): View =
        (0 until view.childCount).map { view.getChildAt(it) }.first { it is TextView && it !== content && it.text == text }

    @Test
    fun eachStateShowsOnlyItsView() {
        view.showLoading()
        assertEquals(1, shown().size)
        assertEquals(true, shown()[0] is ProgressBar)

        view.showEmpty(false)
        assertEquals(listOf(stateView("暂无数据")), shown())

        view.showError(true)
        assertEquals(listOf(stateView("加载失败，点击重试")), shown())

        view.showContent(true)
        assertEquals(listOf<View>(content), shown())
    }

    @Test
    fun retryFromTheErrorShowsLoadingAndCallsTheListener() {
        var retries = 0
        view.setOnRetryClickListener { retries++ }
        view.showError(false)
        stateView("加载失败，点击重试").performClick()
        assertEquals(1, retries)
        assertEquals(true, shown().single() is ProgressBar)
        // The LoadingView itself stays visible through the retry.
        assertEquals(ViewGroup.VISIBLE, view.visibility)
    }
}

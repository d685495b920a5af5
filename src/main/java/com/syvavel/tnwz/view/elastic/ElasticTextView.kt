/*
 * Gives a text view the press-bounce of ElasticFrameLayout by passing each touch to the shared
 * elasticTouch extension before AppCompatTextView's own handling.
 */
package com.syvavel.tnwz.view.elastic

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView

/**
 * A TextView with the same press-bounce as ElasticFrameLayout.
 */
class ElasticTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        elasticTouch(event)
        return super.onTouchEvent(event)
    }
}

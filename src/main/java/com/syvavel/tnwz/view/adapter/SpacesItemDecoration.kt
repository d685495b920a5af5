/*
 * Turns one pixel space value into item offsets, computed per view from its adapter position.
 */
package com.syvavel.tnwz.view.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts space around each item: left, right and below every item, and above the first one only, so
 * two items are one space apart.
 */
class SpacesItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = space
        outRect.right = space
        outRect.bottom = space
        // With space 16, the first item gets 16 above it and every later one gets 0, relying on
        // the 16 below its predecessor; a view with no adapter position (-1) gets no top space.
        outRect.top = if (parent.getChildAdapterPosition(view) == 0) space else 0
    }
}

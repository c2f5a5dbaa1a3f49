/*
 * Item decoration that adds a fixed top gap to every list row after the first.
 */
package com.syralix.common.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts space (in pixels) between the items of a vertical list; none above the first.
 */
class VerticalItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Position 0 and NO_POSITION (-1, for example a row being removed) both fail this test and
        // get no gap.
        if (parent.getChildAdapterPosition(view) > 0) outRect.top = space
    }
}

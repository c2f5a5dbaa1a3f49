/*
 * Gives RecyclerView items fixed left, right and bottom spacing, and adds top spacing only for the
 * first item in a vertical list.
 */
package com.syralix.hui.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacesItemDecoration(
    private var left: Int,
    private var top: Int,
    private var right: Int,
    private var bottom: Int,
    orientation: Int = RecyclerView.VERTICAL) :
    RecyclerView.ItemDecoration() {

    private var orientation = orientation

    /**
     * 空余项宽度 top 、bottom、left、right一致
     */
    constructor(space:Int):this(space,space,space,space)
    override fun getItemOffsets(outRect: Rect,
                                view: View,
                                parent: RecyclerView,
                                state: RecyclerView.State) {
        outRect.left = left;
        outRect.right = right;
        outRect.bottom = bottom;
        // Only adapter position 0 gets the top gap, so later items are separated by bottom alone.
        if (parent.getChildPosition(view) == 0) {
            if (orientation == RecyclerView.VERTICAL) {
                outRect.top = top
            } else {
                outRect.left = left;
            }
        }
    }
}

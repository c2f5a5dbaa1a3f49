/*
 * Adds fixed pixel spacing around RecyclerView items. Every item gets the left, right and bottom
 * values, and only the first item also gets the top value, and only in vertical orientation.
 */
package com.syralix.momalamp.utils

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SpacesItemDecoration
constructor(
    private var left: Int,
    private var top: Int,
    private var right: Int,
    private var bottom: Int,
    private var orientation: Int = LinearLayoutManager.VERTICAL
) : RecyclerView.ItemDecoration() {

    // Uses one value for all four sides, with vertical orientation.
    constructor(space: Int) : this(
        space,
        space,
        space,
        space,
        LinearLayoutManager.VERTICAL
    )

    override fun getItemOffsets(
        outRect: Rect, view: View,
        parent: RecyclerView, state: RecyclerView.State
    ) {
        //设置Item的左、右、下边距
        outRect.left = left
        outRect.right = right
        outRect.bottom = bottom
        //为第一个Item设置左边或上边距
        if (parent.getChildPosition(view) == 0) {
            // In horizontal orientation only the left offset set above applies, so the first
            // item's top stays as supplied.
            if (orientation == LinearLayoutManager.VERTICAL) {
                outRect.top = top
            } else {
                outRect.left = left
            }
        }
    }
}

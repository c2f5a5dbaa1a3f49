/*
 * Sets only one side of each item's offsets, picked by the constructor flag. It converts 8 dp to
 * pixels on every call, so at density 2.0 the gap is 16 px.
 */
package com.syralix.devices.detail.installkind

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils

/**
 * 8 dp between the install kinds: under each row in portrait (a list), after each cell in
 * landscape (the grid).
 */
class EightSpacingDecoration(private val isPortrait: Boolean) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val space = SizeUtils.dp2px(8f)
        if (isPortrait) outRect.bottom = space else outRect.right = space
    }
}

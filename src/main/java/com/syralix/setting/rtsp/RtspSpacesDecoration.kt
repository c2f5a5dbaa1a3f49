/*
 * Adds the same fixed pixel gaps on all four sides of every row, whatever its position.
 */
package com.syralix.setting.rtsp

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces around each RTSP address row, in pixels.
 */
class RtspSpacesDecoration(
    private val left: Int,
    private val top: Int,
    private val right: Int,
    private val bottom: Int
) : RecyclerView.ItemDecoration() {
    /**
     * Overwrites outRect on each call, so the first and last rows get the gaps too.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(left, top, right, bottom)
    }
}

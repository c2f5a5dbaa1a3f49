/*
 * Adds spacing to the two-column tutorial grid, whose first item spans both columns. Odd positions
 * are treated as the left column and even ones as the right, matching the fragment's span lookup.
 */
package com.syralix.tutorial

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.syralix.common.utils.dpToPx

class TutorialSpacesDecoration(context: Context?) : RecyclerView.ItemDecoration() {
    private var dp18 = context.dpToPx(18).toInt()
    private var dp16 = context.dpToPx(16).toInt()
    private var dp12 = context.dpToPx(12).toInt()
    private var dp6 = context.dpToPx(6).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // A detached view yields -1; in Kotlin -1 % 2 is -1, so it takes the else branch.
        val position = parent.getChildAdapterPosition(view)
        if (position == 0) {
            outRect.top = dp12
            outRect.left = dp16
            outRect.right = dp16
            outRect.bottom = dp18
        } else if (position % 2 == 1) {
            outRect.top = dp12
            outRect.left = dp16
            outRect.right = dp6
            outRect.bottom = dp12
        } else {
            outRect.top = dp12
            outRect.left = dp6
            outRect.right = dp16
            outRect.bottom = dp12
        }
    }
}

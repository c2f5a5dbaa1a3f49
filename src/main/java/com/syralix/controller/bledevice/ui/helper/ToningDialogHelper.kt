/*
 * Shared item decorations for the toning template and color lists, plus the confirmation dialog
 * that runs a caller's reset action.
 */
package com.syralix.controller.bledevice.ui.helper

import android.content.Context
import android.graphics.Rect
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.syralix.controller.bledevice.R
import com.syralix.hui.app.dialog.BaseDialog

object ToningDialogHelper {
    private const val TAG = "ToningDialogHelper"

    /**
     * A single shared instance; every list that adds it gets the same object.
     */
    val toningTemplateListItemDecoration: RecyclerView.ItemDecoration = spacing(8f)

    val toningColorListItemDecoration: RecyclerView.ItemDecoration = spacing(12f)

    // Space before every item but the first
    private fun spacing(dp: Float) = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            if (parent.getChildAdapterPosition(view) != 0) {
                // The offset is on the left, so these decorations space rows laid out
                // horizontally: 8dp between templates and 12dp between colors.
                outRect.left = SizeUtils.dp2px(dp)
            }
        }
    }

    fun showColorResetDialog(context: Context, onReset: () -> Unit) {
        Log.d(TAG, "showColorResetDialog: ")
        BaseDialog(context).apply {
            // Outside taps don't close it, but back still cancels it without calling onReset.
            setCanceledOnTouchOutside(false)
            setCancelable(true)
            setTitle(R.string.dialog_toning_color_reset_title)
            setMessage(R.string.dialog_toning_color_reset_message)
            setPositiveButton(com.syralix.common.R.string.ok) {
                dismiss()
                // onReset runs after the dialog is dismissed, and only from the positive button.
                onReset()
            }
            setNegativeButton(com.syralix.common.R.string.cancel) {
                dismiss()
            }
        }.show()
    }
}

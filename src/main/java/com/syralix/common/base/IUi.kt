/*
 * Default helpers for screens: showDialog shows or dismisses a dialog, and getLinearLayoutManager
 * builds a vertical or horizontal list layout manager.
 */
package com.syralix.common.base

import android.app.Dialog
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

interface IUi {

    fun showDialog(show: Boolean, dialog: Dialog) {
        // Show or dismiss is called only when the dialog's state differs from the request, so
        // repeating the same flag does nothing.
        if (show && !dialog.isShowing) {
            dialog.show()
        } else if (!show && dialog.isShowing) dialog.dismiss()
    }

    fun getLinearLayoutManager(
        context: Context,
        isHorizontal: Boolean
    ): LinearLayoutManager {
        return LinearLayoutManager(context).apply {
            orientation = if (!isHorizontal) LinearLayoutManager.VERTICAL else LinearLayoutManager.HORIZONTAL
        }
    }
}

/*
 * Stateless helpers that set up the device-info RecyclerView and show the forget-device
 * confirmation dialog. decorateListView gives the list a non-scrolling linear layout, passes the
 * device and click callback to the adapter, then attaches it. showForgetDeviceDialog builds, shows
 * and returns a dialog whose OK button runs the caller's callback.
 */
package com.syralix.device.ui.helper

import android.app.Dialog
import android.content.Context
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syralix.device.R
import com.syralix.device.data.enums.DeviceInfo
import com.syralix.device.ui.adapter.DeviceInfoListAdapter
import com.syralix.hdp.device.HollyDevice
import com.syralix.hui.app.dialog.BaseDialog

object DeviceInfoActivityHelper {
    private const val TAG = "DeviceInfoActivityHelper"

    /**
     * hollyDevice and onItemClick go to the adapter as given, so a null for either replaces
     * whatever the adapter held before.
     */
    fun decorateListView(
        context: Context,
        recyclerView: RecyclerView,
        adapter: DeviceInfoListAdapter,
        hollyDevice: HollyDevice? = null,
        onItemClick: ((item: DeviceInfo) -> Unit)? = null
    ) {
        Log.d(TAG, "decorateListView: ")
        recyclerView.layoutManager = getLinearLayoutManager(context)
        adapter.hollyDevice = hollyDevice
        adapter.onItemClick = onItemClick
        recyclerView.adapter = adapter
        recyclerView.isFocusable = false
    }

    private fun getLinearLayoutManager(context: Context): LinearLayoutManager {
        Log.d(TAG, "getLinearLayoutManager: ")
        // Vertical scrolling is refused, so the RecyclerView never scrolls its own content
        // vertically.
        return object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
    }

    fun showForgetDeviceDialog(context: Context, onPositiveBtnClick: (() -> Unit)? = null): Dialog {
        Log.d(TAG, "showForgetDeviceDialog: ")
        val baseDialog = BaseDialog(context)
        baseDialog.setTitle(R.string.dialog_forget_device_title)
        baseDialog.setMessage(R.string.dialog_forget_device_message)
        // OK dismisses the dialog before running the callback; with no callback it only dismisses.
        baseDialog.setPositiveButton(com.syralix.common.R.string.ok) {
            baseDialog.dismiss()
            onPositiveBtnClick?.invoke()
        }
        baseDialog.setNegativeButton(com.syralix.common.R.string.cancel) {
            baseDialog.dismiss()
        }
        baseDialog.show()
        // The dialog is already showing when returned, so the caller can keep it to dismiss later.
        return baseDialog
    }
}

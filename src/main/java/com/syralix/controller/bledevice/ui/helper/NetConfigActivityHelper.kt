/*
 * UI helpers for the device's Wi-Fi setup screen. They wire up the network list, show a toast for
 * each connection result, and open the password dialog whose confirm button hands the typed text
 * to the caller.
 */
package com.syralix.controller.bledevice.ui.helper

import android.content.Context
import android.graphics.Rect
import android.text.InputFilter
import android.text.InputType
import android.util.Log
import android.view.View
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.syralix.common.utils.ToastUtils
import com.syralix.controller.bledevice.R
import com.syralix.controller.bledevice.ui.adapter.WifiListAdapter
import com.syralix.hdp.data.entity.DeviceDataEntity
import com.syralix.hdp.data.entity.NetworkDataEnum.NetConnectResultStatus
import com.syralix.hui.app.dialog.InputDialog

object NetConfigActivityHelper {
    private const val TAG = "NetConfigActivityHelper"

    fun decorateWifiListView(
        context: Context,
        recyclerView: RecyclerView,
        adapter: WifiListAdapter,
        onItemClick: (DeviceDataEntity.Network.WifiInfo) -> Unit
    ) {
        adapter.onItemClick = onItemClick
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context)
        // Each call adds another decoration, so calling this twice on one list doubles the gaps.
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // A 1dp gap above every row but the first, converted to pixels at the screen's
                // density.
                if (parent.getChildAdapterPosition(view) != 0) outRect.top = SizeUtils.dp2px(1f)
            }
        })
    }

    /**
     * A null result is a timeout and reads as an unknown error.
     */
    fun onReceiveNetConnectResult(result: DeviceDataEntity.Network.NetConnectResult?) {
        Log.d(TAG, "onReceiveNetConnectResult: $result")
        // A null result makes the status null, which falls to the else branch along with any
        // status not listed.
        ToastUtils.show(
            when (result?.status) {
                NetConnectResultStatus.SUCCESS -> R.string.net_connect_toast_connect_success
                NetConnectResultStatus.NOT_FOUND -> R.string.net_connect_toast_not_found
                NetConnectResultStatus.PWD_ERROR -> R.string.net_connect_toast_pwd_error
                NetConnectResultStatus.REFUSE_JOIN -> R.string.net_connect_toast_refuse_join
                else -> R.string.net_connect_toast_unknown_error
            }
        )
    }

    /**
     * Asks for the password of ssid; confirm is enabled only for a length within pwdInputLength
     * (min to max).
     */
    fun showNetConnectInputDialog(
        context: Context,
        ssid: String,
        pwdInputLength: Pair<Int, Int>,
        onConfirm: (String) -> Unit
    ) {
        Log.d(TAG, "showNetConnectInputDialog: $ssid")
        InputDialog(context).apply {
            // The ssid fills the title string's format argument.
            setTitle(context.getString(R.string.net_connect_dialog_title, ssid))
            binding.btnPositive.setText(R.string.net_connect_dialog_positive)
            // Starts disabled, since nothing has been typed yet.
            binding.btnPositive.isEnabled = false
            setInputStyle {
                it.hint = context.getString(R.string.net_connect_dialog_message)
                // Combining the flags gives single-line text that is shown masked.
                it.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                // The filter enforces the maximum by refusing input past pwdInputLength.second
                // characters.
                it.filters = arrayOf(InputFilter.LengthFilter(pwdInputLength.second))
                // Confirm turns on once the length reaches the minimum. With (8, 63), 7 characters
                // keep it off, 8 through 63 turn it on, and the filter stops input at 63.
                it.doAfterTextChanged { s -> binding.btnPositive.isEnabled = (s?.length ?: 0) >= pwdInputLength.first }
            }
            onPositiveButtonClickListener = onConfirm
        }.show()
    }
}

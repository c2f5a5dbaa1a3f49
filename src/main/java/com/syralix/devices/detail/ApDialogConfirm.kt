/*
 * Handles confirmation of the access-point dialog. It first records the "don't remind" choice
 * against the current device serial. It then either asks the user to turn on Wi-Fi or clears the
 * toast area, shows loading and starts the Wi-Fi connection. Finally it closes the dialog.
 */
package com.syralix.devices.detail

import android.widget.CheckBox
import com.syralix.hlog.loggable.LogUtil
import com.syralix.hui.CustomStandardDialog
import com.valbeto.ap.R
import com.valbeto.ap.ui.ApConnectManager
import com.valbeto.ap.ui.ApConnectStateManager

private suspend fun confirmApDialog(activity: DeviceDetailActivity, dialog: CustomStandardDialog) {
    LogUtil.d(
        "DeviceDetailActivity",
        activity.apCustomView.findViewById<CheckBox>(R.id.choose_not)!!.isChecked.toString()
    )
    val isDontRemindChecked = activity.apCustomView.findViewById<CheckBox>(R.id.choose_not)!!.isChecked
    val isWifiOpen = ApConnectManager.isWifiOpen(activity)
    if (isDontRemindChecked) {
        // Nothing is stored when the device, its info or its serial is null, even if the box is
        // checked.
        activity.momaDevice?.deviceInfo?.deviceSn?.let {
            LogUtil.d("DeviceDetailActivity", "add sn = $it")
            ApConnectStateManager.addSn(activity, it)
            ApConnectStateManager.setDontRemind(activity, true)
        }
    }
    if (!isWifiOpen) {
        activity.showOpenWifi(ConnectLongToastAfterShow(activity))
    } else {
        activity.removeToastArea()
        activity.showLoadingLoading()
        activity.connectWifi()
    }
    // Dismissal happens on both branches, after the Wi-Fi prompt or connection has been started.
    dialog.dismiss()
}

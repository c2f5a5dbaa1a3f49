/*
 * Reads the rotation and RTSP characteristics from the selected BLE device's settings and stores
 * the rotation on the activity. It marks the access-point process as started, then starts it only
 * when an RTSP value was read.
 */
package com.syralix.devices.detail

import com.syralix.ble.BleClientManager
import com.syralix.ble.model.BleCharacteristicInfo
import com.syralix.ble.opt.SettingCct
import com.syralix.devices.detail.ap.ApRotation
import com.syralix.hlog.loggable.LogUtil

internal class ApStartAfterBond(
    private val activity: DeviceDetailActivity
) : () -> Unit {
    override fun invoke() {
        val ins: SettingCct? =
            BleClientManager.getSelectBleDeviceManager()?.settingCct
        val read: BleCharacteristicInfo? = ins?.get("7002")
        LogUtil.d(
            "DeviceDetailActivity",
            "读取到旋转的值: $read"
        )
        // A missing or non-numeric value falls back to code 0, so "abc" gives 0.
        val intVal: Int = read?.value?.toIntOrNull() ?: 0
        activity.nowRotation = ApRotation.codeToApRotation(intVal)
        // The started flag is set before the RTSP check, so it stays true even when no RTSP value
        // exists.
        activity.hasStartApProcess = true
        val rtspUrl: BleCharacteristicInfo? =
            BleClientManager.getSelectBleDeviceManager()?.settingCct?.get("3a00")
        LogUtil.d(
            "DeviceDetailActivity",
            "读取RTSP的值: $rtspUrl"
        )
        if (rtspUrl != null) {
            val strVal: String? = rtspUrl.value
            if (strVal != null) {
                activity.startApProcess(strVal, rtspUrl)
            }
        }
    }
}

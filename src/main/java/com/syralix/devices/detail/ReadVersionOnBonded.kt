/*
 * Reads the device-version characteristic from the selected BLE device's settings and parses it as
 * upgrade info. It then passes the version code and name to the camera compatibility layer.
 * Nothing happens when the settings, the characteristic or the parsed info is null.
 */
package com.syralix.devices.detail

import com.syralix.ble.BleClientManager
import com.syralix.ble.opt.SettingCct
import com.syralix.common.compatibility.CameraCompat
import com.syralix.hlog.loggable.LogUtil
import com.syralix.setting.model.UpgradeInfo

private object ReadVersionOnBonded : () -> Unit {
    override fun invoke() {
        val cct: SettingCct? =
            BleClientManager.getSelectBleDeviceManager()?.settingCct
        cct?.get("9002")?.also {
            LogUtil.d(
                "DeviceDetailActivity",
                "读取到设备版本的值: $it"
            )
            val upgradeInfo: UpgradeInfo? = UpgradeInfo.fromJson(it.value)
            upgradeInfo?.let { u ->
                val versionCode: Int = u.versionCode
                val versionName: String? = u.version
                // A null version name is passed on as an empty string.
                CameraCompat.setVersion(
                    versionCode,
                    versionName ?: ""
                )
            }
        }
    }
}

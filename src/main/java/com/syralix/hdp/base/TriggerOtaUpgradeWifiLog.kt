/*
 * Starts an OTA upgrade over Wi-Fi by passing network credentials to the current device strategy,
 * then logs the outcome.
 */
package com.syralix.hdp.base

import android.util.Log
import com.syralix.hdp.data.entity.OtaDataEnum

suspend fun IDevService.triggerOtaUpgradeWifiLog(
    type: OtaDataEnum.UpgradeType,
    ssid: String,
    pwd: String,
    capabilities: String
): Boolean {
    // Reports false when no strategy is set.
    val result = currentDeviceStrategy?.triggerOtaUpgrade(
        type,
        ssid,
        pwd,
        capabilities
    ) ?: false
    // Only type and ssid are logged, so the password and capabilities stay out of the log.
    Log.d(TAG, "triggerOtaUpgrade: result = $result, type = $type, ssid = $ssid")
    return result
}

/*
 * Starts an OTA upgrade of the given type through the current device strategy and logs the
 * outcome, which is false without a strategy.
 */
package com.syralix.hdp.base

import android.util.Log
import com.syralix.hdp.data.entity.OtaDataEnum

suspend fun IDevService.triggerOtaUpgradeLog(type: OtaDataEnum.UpgradeType): Boolean {
    val result = currentDeviceStrategy?.triggerOtaUpgrade(type) ?: false
    Log.d(TAG, "triggerOtaUpgrade: result = $result, type = $type")
    return result
}

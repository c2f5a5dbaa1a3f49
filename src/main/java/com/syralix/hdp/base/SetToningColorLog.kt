/*
 * Applies a toning template through the current device strategy and logs whether it succeeded.
 */
package com.syralix.hdp.base

import android.util.Log
import com.syralix.hdp.data.entity.DeviceDataEntity

suspend fun IDevService.setToningColorLog(template: DeviceDataEntity.Toning.ToningTemplate): Boolean {
    // With no strategy set, the elvis operator yields false, so callers always get a plain
    // Boolean.
    val result = currentDeviceStrategy?.setToningColor(template) ?: false
    Log.d(TAG, "toningColor: result = $result")
    return result
}

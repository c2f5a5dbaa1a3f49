/*
 * Reads the screen resolution through the current device strategy, logging it before returning.
 */
package com.syralix.hdp.base

import android.util.Log
import com.syralix.hdp.data.entity.DeviceDataEntity

suspend fun IDevService.getScreenResolution(): DeviceDataEntity.System.ScreenResolution? {
    // With no strategy set, null is returned.
    val result =   currentDeviceStrategy?.getScreenResolution()
    Log.d(TAG, "getScreenResolution: result = $result")
    return result
}

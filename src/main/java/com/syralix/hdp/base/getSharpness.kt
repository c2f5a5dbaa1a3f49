/*
 * Queries the sharpness camera parameter from the current device strategy and logs the result.
 */
package com.syralix.hdp.base

import android.util.Log
import com.syralix.hdp.data.entity.DeviceDataEntity

suspend fun IDevService.getSharpness(): DeviceDataEntity.CameraParam.RegularList.Sharpness? {
    // Null when no device strategy is set.
    val result = currentDeviceStrategy?.getSharpness()
    Log.d(TAG, "getSharpness: result = $result")
    return result
}

/*
 * Queries the shutter camera parameter through the current device strategy, logging the result.
 */
package com.syralix.hdp.base

import android.util.Log
import com.syralix.hdp.data.entity.DeviceDataEntity

suspend fun IDevService.getShutter(): DeviceDataEntity.CameraParam.IrregularList.Shutter? {
    // Null without a strategy.
    val result = currentDeviceStrategy?.getShutter()
    Log.d(TAG, "getShutter: result = $result")
    return result
}

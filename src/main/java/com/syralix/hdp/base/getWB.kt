/*
 * Reads the white balance parameter through the current device strategy and logs it.
 */
package com.syralix.hdp.base

import android.util.Log
import com.syralix.hdp.data.entity.DeviceDataEntity

suspend fun IDevService.getWB(): DeviceDataEntity.CameraParam.RegularList.WB? {
    // Null without a strategy.
    val result = currentDeviceStrategy?.getWB()
    Log.d(TAG, "getWB: result = $result")
    return result

}

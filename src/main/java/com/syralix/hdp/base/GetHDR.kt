/*
 * Reads the HDR state from the current device strategy, logs it and returns it.
 */
package com.syralix.hdp.base

import android.util.Log
import com.syralix.hdp.data.entity.DeviceDataEntity

suspend fun IDevService.getHDR():DeviceDataEntity.CameraParam.StateList.HDR?{
    // Null without a strategy.
    val result = currentDeviceStrategy?.getHDR()
    Log.d(TAG,"getHDR: result = ${result}")
    return result
}

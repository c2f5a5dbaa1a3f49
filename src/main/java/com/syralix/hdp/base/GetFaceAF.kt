/*
 * Reads the face AF state from the current device strategy, logs it and returns it.
 */
package com.syralix.hdp.base

import android.util.Log
import com.syralix.hdp.data.entity.DeviceDataEntity

suspend fun IDevService.getFaceAF():DeviceDataEntity.CameraParam.StateList.FaceAF?{
    // Null without a strategy.
    val result = currentDeviceStrategy?.getFaceAF()
    Log.d(TAG,"getFaceAF: result = ${result}")
    return result
}

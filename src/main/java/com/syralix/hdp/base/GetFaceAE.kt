/*
 * Reads the face AE state from the current device strategy, logs it and returns it.
 */
package com.syralix.hdp.base

import android.util.Log
import com.syralix.hdp.data.entity.DeviceDataEntity

suspend fun IDevService.getFaceAE():DeviceDataEntity.CameraParam.StateList.FaceAE?{
    // Null without a strategy.
    val result = currentDeviceStrategy?.getFaceAE()
    Log.d(TAG,"getFaceAF: result = ${result}")
    return result
}

/*
 * Reads the exposure lock state from the current device strategy, then logs and returns it.
 */
package com.syralix.hdp.base

import android.util.Log
import com.syralix.hdp.data.entity.DeviceDataEntity

suspend fun IDevService.getExposureLock(): DeviceDataEntity.CameraParam.StateList.ExposureLock? {
    // Yields null when no strategy is set.
    val result = currentDeviceStrategy?.getExposureLock()
    Log.d(TAG,"getExposureLock: result = ${result}")
    return result
}

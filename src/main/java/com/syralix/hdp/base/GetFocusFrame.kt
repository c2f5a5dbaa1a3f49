/*
 * Reads the focus frame state from the current device strategy, then logs and returns it.
 */
package com.syralix.hdp.base

import android.util.Log
import com.syralix.hdp.data.entity.DeviceDataEntity

suspend fun IDevService.getFocusFrame():DeviceDataEntity.CameraParam.StateList.FocusFrame?{
    // Yields null when no strategy is set.
    val result = currentDeviceStrategy?.getFocusFrame()
    Log.d(TAG,"getFocusFrame : result = ${result}")
    return result
}

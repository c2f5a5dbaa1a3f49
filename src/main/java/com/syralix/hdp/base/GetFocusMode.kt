/*
 * Reads the focus mode from the current device strategy, then logs and returns it.
 */
package com.syralix.hdp.base

import android.util.Log
import com.syralix.hdp.data.entity.DeviceDataEntity

suspend fun IDevService.getFocusMode():DeviceDataEntity.CameraParam.IrregularList.FocusMode?{
    // Yields null when no strategy is set.
    val result = currentDeviceStrategy?.getFocusMode()
    Log.d(TAG,"getFocusMode: result = ${result}")
    return result
}

/*
 * Hands a focus frame to the current device strategy, returning false if there is none.
 */
package com.syralix.hdp.base

import android.util.Log
import com.syralix.hdp.data.entity.DeviceDataEntity

suspend fun IDevService.setFocusFrameAndLog(focusFrame: DeviceDataEntity.CameraParam.StateList.FocusFrame): Boolean {
    val result = getCurrentDeviceStrategy()?.setFocusFrame(focusFrame) ?: false
    // Logs only the result, not the frame.
    Log.d(TAG, "setFocusFrame : result = ${result}")
    return result
}

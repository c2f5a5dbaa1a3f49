/*
 * Passes an RTSP orientation to the current device strategy, then logs and returns its result.
 */
package com.syralix.hdp.base

import android.util.Log
import com.syralix.hdp.data.entity.SystemDataEnum

suspend fun IDevService.setRtspOrientationAndLog(orientation: SystemDataEnum.RtspOrientation): Boolean {
    val result = currentDeviceStrategy?.setRtspOrientation(orientation) ?: false
    // Only the result is logged, not the orientation passed in.
    Log.d(TAG, "setRtspOrientation: result = $result")
    return result
}

/*
 * Reads RTSP orientation from the current strategy, or null without one, logging it.
 */
package com.syralix.hdp.base

import android.util.Log

suspend fun IDevService.getRtspOrientation() = currentDeviceStrategy?.getRtspOrientation().also {
    Log.d(TAG, "getRtspOrientation: result = $it")
}

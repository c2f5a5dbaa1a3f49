/*
 * Reads RTSP state from the current strategy, or null without one, logging it.
 */
package com.syralix.hdp.base

import android.util.Log

suspend fun IDevService.getRtspState() = currentDeviceStrategy?.getRtspState().also {
    Log.d(TAG, "getRtspState: result = $it")
}

/*
 * Fetches the RTSP address from the current strategy, or null without one.
 */
package com.syralix.hdp.base

import android.util.Log

suspend fun IDevService.getRtspAddress() = currentDeviceStrategy?.getRtspAddress().also {
    Log.d(TAG, "getRtspAddress: result = $it")
}

/*
 * Stops RTSP pulling through the current device strategy, logging the outcome and reporting false
 * when no strategy exists.
 */
package com.syralix.hdp.base

import android.util.Log

suspend fun IDevService.stopRtspPullLog(): Boolean {
    val stopRtspPull = currentDeviceStrategy?.stopRtspPull() ?: false
    Log.d(TAG, "stopRtspPull: result = $stopRtspPull")
    return stopRtspPull
}

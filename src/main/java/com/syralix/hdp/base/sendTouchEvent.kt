/*
 * Forwards a touch event to the current device strategy and logs only the result.
 */
package com.syralix.hdp.base

import android.util.Log

import com.syralix.common.data.TransferableMotionEvent

suspend fun IDevService.sendTouchEvent(event: TransferableMotionEvent): Boolean {
    // Returns false when no strategy is set.
    val result = currentDeviceStrategy?.sendTouchEvent(event) ?: false
    // The event itself is left out of this log line.
    Log.d(TAG, "sendTouchEvent: result = $result")
    return result
}

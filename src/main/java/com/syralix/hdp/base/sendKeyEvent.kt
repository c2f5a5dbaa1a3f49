/*
 * Forwards a key event to the current device strategy and logs the result with the event.
 */
package com.syralix.hdp.base

import android.util.Log

import com.syralix.hdp.data.entity.SystemDataEnum

suspend fun IDevService.sendKeyEvent(event: SystemDataEnum.KeyEvent): Boolean {
    // Returns false when no strategy is set.
    val result = currentDeviceStrategy?.sendKeyEvent(event) ?: false
    Log.d(TAG, "sendKeyEvent: result = $result, event = $event")
    return result
}

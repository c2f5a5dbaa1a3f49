/*
 * Asks the current device strategy to set notify, then logs and returns its result.
 */
package com.syralix.hdp.base

import android.util.Log

suspend fun IDevService.setNotifyAndLog(): Boolean {
    // A missing strategy yields false.
    val result = currentDeviceStrategy?.setNotify() ?: false
    Log.d(TAG, "setNotify: result = $result")
    return result
}

/*
 * Passes the new name to the current strategy's renameDevice and logs the result; no strategy
 * gives false.
 */
package com.syralix.hdp.base

import android.util.Log

internal suspend fun IDevService.renameDeviceLogged(name: String): Boolean {
    val result = currentDeviceStrategy?.renameDevice(name) ?: false
    Log.d(TAG, "renameDevice: result = $result")
    return result
}

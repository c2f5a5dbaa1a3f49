/*
 * Starts a network scan through the current strategy and logs the result; no strategy gives false.
 */
package com.syralix.hdp.base

import android.util.Log

internal suspend fun IDevService.netScanLogged(): Boolean {
    val result = currentDeviceStrategy?.netScan() ?: false
    Log.d(TAG, "netScan: result = $result")
    return result
}

/*
 * Calls notifySelfSdkVersion on the current device strategy and logs the result; no strategy gives
 * false.
 */
package com.syralix.hdp.base

import android.util.Log

internal suspend fun IDevService.notifySelfSdkVersionLogged(): Boolean {
    val result = currentDeviceStrategy?.notifySelfSdkVersion() ?: false
    Log.d(TAG, "notifySelfSdkVersion: result = $result")
    return result
}

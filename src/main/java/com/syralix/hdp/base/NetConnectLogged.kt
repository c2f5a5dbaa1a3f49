/*
 * Passes the network credentials and connection details to the current device strategy's
 * netConnect and returns false when no strategy is set.
 */
package com.syralix.hdp.base

import android.util.Log

internal suspend fun IDevService.netConnectLogged(
    ssid: String,
    pwd: String,
    uuid: String,
    id: Int,
    isNew: Boolean
): Boolean {
    val result = currentDeviceStrategy?.netConnect(
        ssid,
        pwd,
        uuid,
        id,
        isNew
    ) ?: false

    // Only the result is logged, so the password never reaches the log.
    Log.d(TAG, "netConnect: result = $result")
    return result
}

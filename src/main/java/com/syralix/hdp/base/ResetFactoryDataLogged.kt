/*
 * Calls resetFactoryData on the current device strategy and logs the result, returning false when
 * none is set.
 */
package com.syralix.hdp.base

import android.util.Log

internal suspend fun IDevService.resetFactoryDataLogged(): Boolean {
    val result = currentDeviceStrategy?.resetFactoryData() ?: false
    Log.d(TAG, "resetFactoryData: result = $result")
    return result
}

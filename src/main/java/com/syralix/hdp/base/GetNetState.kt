/*
 * Fetches network state from the current strategy, or null without one, logging it.
 */
package com.syralix.hdp.base

import android.util.Log

suspend fun IDevService.getNetState() = currentDeviceStrategy?.getNetState().also {
    Log.d(TAG, "checkDeviceNetwork: result = $it")
}

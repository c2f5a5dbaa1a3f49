/*
 * Reads saturation from the current strategy, or null without one, logging it.
 */
package com.syralix.hdp.base

import android.util.Log

suspend fun IDevService.getSaturation() = currentDeviceStrategy?.getSaturation().also {
    Log.d(TAG, "getSaturation: result = $it")
}

/*
 * Fetches microphone info from the current strategy, or null without one, logging it.
 */
package com.syralix.hdp.base

import android.util.Log

suspend fun IDevService.getMicInfoList() = currentDeviceStrategy?.getMicInfoList().also {
    Log.d(TAG, "getMicInfoList: result = $it")
}

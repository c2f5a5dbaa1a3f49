/*
 * Reads ISO from the current device strategy, or null without one, logging it.
 */
package com.syralix.hdp.base

import android.util.Log

suspend fun IDevService.getISO() = currentDeviceStrategy?.getISO().also {
    Log.d(TAG, "getISO: result = $it")
}

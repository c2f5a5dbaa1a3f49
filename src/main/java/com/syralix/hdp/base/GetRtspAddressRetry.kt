/*
 * Runs the strategy's RTSP address retry lookup, or yields null without a strategy.
 */
package com.syralix.hdp.base

import android.util.Log

suspend fun IDevService.getRtspAddressRetry() = currentDeviceStrategy?.getRtspAddressRetry().also {
    Log.d(TAG, "getRtspAddressRetry: result = $it")
}

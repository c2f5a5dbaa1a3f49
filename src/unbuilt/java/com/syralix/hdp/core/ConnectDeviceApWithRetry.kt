/*
 * Calls doConnectDeviceAp up to retryTimes times, stopping early on true or null, and returns the
 * last result.
 */
package com.syralix.hdp.core

import android.content.Context
import android.util.Log
import com.syralix.common.global.dispatchOnIo
import kotlinx.coroutines.delay

internal suspend fun IHollyDevOpt.connectDeviceApWithRetry(
    timeOut: Long,
    retryTimes: Int,
    retryDelay: Long,
    context: Context,
): Boolean? {
    Log.d(TAG, "connectDeviceAp: timeOut = $timeOut, retryTimes = $retryTimes, retryDelay = $retryDelay")
    var result: Boolean? = false
    // A retryTimes of 0 or below still gives one attempt.
    val times = retryTimes.coerceAtLeast(1) //重连次数
    for (i in 1..times) {
        result = doConnectDeviceAp(context, timeOut)
        if (result == true || result == null) {
            break
        }
        result.also {
            // Waits retryDelay, at least 100 ms, after each false, including the last attempt.
            if (it == false) {
                dispatchOnIo {
                    delay(retryDelay.coerceAtLeast(100)) //连接失败延迟一段时间再重连
                }
            }
        }
    }
    Log.d(TAG, "connectDeviceAp: $result")
    return result
}

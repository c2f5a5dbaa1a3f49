/*
 * Pings an IP address with NetworkUtils' async ping and suspends for the answer. A null or blank
 * address, or a timeout, gives false.
 */
package com.syralix.hdp.core

import android.util.Log
import com.blankj.utilcode.util.NetworkUtils
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume

suspend fun IHollyDevOpt.isNetReachableByPing(ip: String?, timeout: Long): Boolean {
    Log.d(TAG, "isNetReachableByPing: ip = $ip")
    var result = false
    // On timeout the block is cancelled and result keeps its initial false, because the return
    // value of withTimeoutOrNull is ignored.
    withTimeoutOrNull(timeout) {
        ip?.takeIf { it.isNotBlank() }?.let {
            result = suspendCancellableCoroutine { continuation ->
                NetworkUtils.isAvailableByPingAsync(ip) { boolean ->
                    continuation.resume(boolean)
                }
            }
        }
    }
    Log.d(TAG, "isNetReachableByPing: ip = $ip, result = $result")
    return result
}

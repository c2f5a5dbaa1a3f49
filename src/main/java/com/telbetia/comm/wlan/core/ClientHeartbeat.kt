/*
 * Sends a heartbeat string and suspends until Netty reports whether the write succeeded, turning
 * the write future into a Boolean. The 50 ms limit turns a slow write into false.
 */
package com.telbetia.comm.wlan.core

import com.telbetia.comm.wlan.utils.WLog
import io.netty.channel.ChannelFuture
import io.netty.channel.ChannelHandlerContext
import io.netty.util.concurrent.GenericFutureListener
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume

internal suspend fun doSendHeartbeat(ctx: ChannelHandlerContext?): Boolean {
    WLog.d("Client", "doSendHeartbeat: ")
    // 超时 50ms
    return withTimeoutOrNull(50L) {
        suspendCancellableCoroutine<Boolean> { continuation ->
            ctx?.writeAndFlush("SYRALIX_HEARTBEAT")?.addListener(object : GenericFutureListener<ChannelFuture> {
                override fun operationComplete(future: ChannelFuture) {
                    if (future.isSuccess) {
                        continuation.resume(true)  // 成功返回 true
                    } else {
                        continuation.resume(false) // 失败返回 false
                    }
                }
            })
        }
    } ?: false // 超时返回 false
}

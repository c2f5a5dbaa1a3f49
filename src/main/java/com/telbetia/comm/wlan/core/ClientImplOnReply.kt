package com.telbetia.comm.wlan.core

import com.telbetia.comm.wlan.data.DeviceInfo
import com.telbetia.comm.wlan.data.TransResponse
import com.telbetia.comm.wlan.utils.WLog
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Client 返回 Host 消息
 *
 */
internal suspend fun ClientImpl.onReply(deviceInfo: DeviceInfo, transResponse: TransResponse): String? {
    WLog.d("Client", "Client_onReply: deviceInfo = $deviceInfo, transResponse = $transResponse")
    return withTimeoutOrNull(5000) {
        // When connected, the continuation is resumed with "success" once the reply is written.
        // Only the disconnected branch returns "error".
        suspendCancellableCoroutine {
            if (deviceInfo.isConnected) {
                deviceInfo.writeAndFlush(transResponse.toJson())
                it.resumeWith(Result.success("success"))
            } else {
                deviceInfo.release()
                it.resumeWith(Result.success("error"))
            }
        }
    }
}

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
        // When connected, the continuation is never resumed, so the call returns null after 5000
        // ms. Only the disconnected branch returns "error".
        suspendCancellableCoroutine {
            if (deviceInfo.isConnected) {
                deviceInfo.writeAndFlush(transResponse.toJson())
            } else {
                deviceInfo.release()
                it.resumeWith(Result.success("error"))
            }
        }
    }
}

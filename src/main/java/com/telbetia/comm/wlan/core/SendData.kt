/*
 * Sends JSON requests to a device and suspends until a matching response arrives, the timeout
 * passes or sending is impossible. The first overload stores a resumer in requestRecordMap under
 * msgId before writing, so whoever handles the response can wake the waiting coroutine. The second
 * needs a connected device and a custom message, then hands off to doSendData.
 */
package com.telbetia.comm.wlan.core

import com.telbetia.comm.wlan.data.ControllerResultMessage
import com.telbetia.comm.wlan.data.DeviceInfo
import com.telbetia.comm.wlan.data.TransRequest
import com.telbetia.comm.wlan.utils.WLog
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume
import com.telbetia.comm.wlan.data.ControllerRequest

internal suspend fun ClientImpl.sendData(
    deviceInfo: DeviceInfo,
    transRequest: TransRequest,
    timeout: Long
): ControllerResultMessage {
    WLog.d("Client", "Client_doSendData: deviceInfo = $deviceInfo, transRequest = $transRequest")
    transRequest.request?.let {
        if (!it.isValidMessage) {
            // Code 1 marks a request that fails isValidMessage, and a null request skips this
            // check.
            return ControllerResultMessage(1)
        }
    }
    // If timeout ms pass without a resume, withTimeoutOrNull yields null, which becomes code 11.
    return withTimeoutOrNull(timeout) {
        suspendCancellableCoroutine { continuation ->
            requestRecordMap[transRequest.msgId] = { _, transResponse ->
                continuation.resume(transResponse.response)
            }
            if (deviceInfo.isConnected) {
                deviceInfo.writeAndFlush(transRequest.toJson())
            } else {
                deviceInfo.release()
                continuation.resume(ControllerResultMessage(10))
            }
        }
    } ?: ControllerResultMessage(11)
}

/**
 * Send custom data to target device mapping [controllerRequest]
 */
internal suspend fun ClientImpl.sendData(
    controllerRequest: ControllerRequest
): ControllerResultMessage {
    WLog.d("Client", "sendData: $controllerRequest")
    // A missing connection gives code 10, the same code as the disconnected branch above.
    val connectedDevice = getConnectedDevice() ?: return ControllerResultMessage(10)
    val msgId = createMessageId()
    // only custom messages can be sent
    return if (controllerRequest.isCustomMessage) {
        val request = TransRequest(msgId, controllerRequest)
        doSendData(connectedDevice, request)
    } else {
        ControllerResultMessage(1)
    }
}

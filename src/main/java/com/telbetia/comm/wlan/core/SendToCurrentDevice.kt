/*
 * Sends a request to the server's currentDevice, wrapped in a TransRequest with a new message id.
 */
package com.telbetia.comm.wlan.core

import com.telbetia.comm.wlan.data.ControllerRequest
import com.telbetia.comm.wlan.data.ControllerResultMessage
import com.telbetia.comm.wlan.data.TransRequest
import com.telbetia.comm.wlan.utils.WLog

internal suspend fun ServerImpl.sendInnerMessage(message: ControllerRequest): ControllerResultMessage {
    WLog.d("Server", "sendInnerMessage: $message")
    val device = currentDevice
    // A missing device, or one with no ip, gives code 10 before any message id is taken. A null
    // reply from doSendData gives 11.
    if (device == null || device.ip == null) {
        return ControllerResultMessage(
            code = 10,
        )
    }
    val seqNum = createMessageId()
    val request = TransRequest(msgId = seqNum, request = message)
    return doSendData(currentDevice!!, request) ?: ControllerResultMessage(
        code = 11,
    )
}

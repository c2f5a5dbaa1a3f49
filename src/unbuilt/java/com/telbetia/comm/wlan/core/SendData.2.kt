package com.telbetia.comm.wlan.core

import com.telbetia.comm.wlan.data.ControllerRequest
import com.telbetia.comm.wlan.data.ControllerResultMessage
import com.telbetia.comm.wlan.data.TransRequest
import com.telbetia.comm.wlan.utils.WLog

/**
 * Send custom data to target device mapping [controllerRequest]
 */
internal suspend fun ClientImpl.sendData(
    controllerRequest: ControllerRequest
): ControllerResultMessage {
    WLog.d("Client", "sendData: $controllerRequest")
    // Without a connected device, code 10 is returned and nothing is sent.
    val connectedDevice = connectedDevice ?: return ControllerResultMessage(10)
    val msgId = createMessageId()
    // only custom messages can be sent
    return if (controllerRequest.isCustomMessage) {
        val request = TransRequest(msgId, controllerRequest)
        doSendData(connectedDevice, request)
    } else {
        // Non-custom requests are refused with code 1 and never sent.
        ControllerResultMessage(1)
    }
}

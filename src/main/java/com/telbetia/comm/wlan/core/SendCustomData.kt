/*
 * Sends a request to one client, found by its ip in ClientDeviceManager, wrapped in a TransRequest
 * with a new message id. Only requests marked isCustomMessage are sent.
 */
package com.telbetia.comm.wlan.core

import com.telbetia.comm.wlan.data.ClientInfo
import com.telbetia.comm.wlan.data.ControllerRequest
import com.telbetia.comm.wlan.data.ControllerResultMessage
import com.telbetia.comm.wlan.data.TransRequest
import com.telbetia.comm.wlan.utils.WLog

internal suspend fun ServerImpl.sendCustomData(client: ClientInfo, data: ControllerRequest): ControllerResultMessage {
    WLog.d("Server", "sendData: $data, device: $client")
    val target = ClientDeviceManager.getClient(client.ip)
    // An unknown ip gives code 10 before any message id is taken.
    if (target == null) {
        return ControllerResultMessage(
            code = 10
        )
    }
    val seqNum = createMessageId()
    // Requests that are not custom get code 1 and are never sent. A null reply gives code 11.
    return if (data.isCustomMessage) {
        val request = TransRequest(msgId = seqNum, request = data)
        doSendData(target, request) ?: ControllerResultMessage(code = 11)
    } else {
        return ControllerResultMessage(
            code = 1
        )
    }
}

/*
 * Sends one request to every known client and merges the replies into a single result. The client
 * list is copied first, and each entry is looked up again by ip. Only active clients are sent to,
 * and each send gets its own new message id.
 */
package com.telbetia.comm.wlan.core

import com.telbetia.comm.wlan.data.ControllerRequest
import com.telbetia.comm.wlan.data.ControllerResultItem
import com.telbetia.comm.wlan.data.ControllerResultMessage
import com.telbetia.comm.wlan.data.TransRequest
import com.telbetia.comm.wlan.utils.WLog

/**
 * 传输消息到所有可用的节点
 */
internal suspend fun ServerImpl.sendInnerBroadcastMessage(message: ControllerRequest): ControllerResultMessage {
    WLog.d("Server", "sendInnerBroadcastMessage: $message")

    val deviceList = ArrayList(ClientDeviceManager.getClients())
    val resultList = ArrayList<ControllerResultItem>()

    // Holds the last nonzero code seen, not the largest. For example, codes 0, 5, 3 in that order
    // give 3, and all zeros give 0.
    var maxCode = 0
    deviceList.forEach { device ->
        val id = createMessageId()
        val request = TransRequest(msgId = id, request = message)
        val client = ClientDeviceManager.getClient(device.ip)
        // Only active clients are contacted and reported in the result list
        if (client != null && client.isActive) {
            val response = doSendData(client, request)
            // A null reply counts as code 11 and is still added to the result list.
            val code = response?.code ?: 11
            if (code != 0) {
                maxCode = code
            }
            resultList.add(
                ControllerResultItem(
                    type = message.type,
                    value = code,
                )
            )
        }
    }
    return ControllerResultMessage(
        code = maxCode,
        data = resultList,
        type = message.type
    )
}

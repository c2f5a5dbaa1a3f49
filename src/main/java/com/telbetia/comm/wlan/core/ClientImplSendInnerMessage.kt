/*
 * Sends a controller request to the connected device, wrapped in a TransRequest with a new message
 * ID, and returns whatever doSendData yields for the given timeout.
 */
package com.telbetia.comm.wlan.core

import com.telbetia.comm.wlan.data.ControllerRequest
import com.telbetia.comm.wlan.data.ControllerResultMessage
import com.telbetia.comm.wlan.data.TransRequest
import com.telbetia.comm.wlan.utils.WLog

private const val TAG = "Client"

/**
 * 发送指令
 * @receiver ClientImpl
 */
internal suspend fun ClientImpl.sendInnerMessage(protocol: ControllerRequest, timeout: Long): ControllerResultMessage {
    WLog.d(TAG, "sendInnerMessage: protocol = $protocol")
    val server = getConnectedDevice()
    if (server == null) {
        // 无已连接设备
        return ControllerResultMessage(10)
    } else {
        // 协议添加消息ID
        val innerMessage = TransRequest(createMessageId(),protocol)
        // The timeout is passed through to doSendData unchanged.
        return doSendData(server, innerMessage, timeout)
    }
}

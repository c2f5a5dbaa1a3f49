/*
 * Answers a transferred request from a device: app-level messages go to the listener, inner ones
 * are handled internally, and the result is replied under the same message id.
 */
package com.telbetia.comm.wlan.core

import com.telbetia.comm.wlan.IClientListener
import com.telbetia.comm.wlan.data.ControllerRequest
import com.telbetia.comm.wlan.data.DeviceInfo
import com.telbetia.comm.wlan.data.TransRequest
import com.telbetia.comm.wlan.data.TransResponse
import com.telbetia.comm.wlan.utils.dispatchOnMainImd

internal suspend fun ClientImpl.handleTransRequest(
    transRequest: TransRequest,
    deviceInfo: DeviceInfo,
    listener: IClientListener
) {
    // The cast throws if the payload is not a ControllerRequest.
    val request = transRequest.request as ControllerRequest
    val resultMessage = if (!request.isInnerMessage) {
        dispatchOnMainImd { listener.onMessage(request) }
    } else {
        handleInnerRequest(deviceInfo, request)
    }
    val response = TransResponse(transRequest.msgId, resultMessage)
    this.onReply(deviceInfo, response)
}

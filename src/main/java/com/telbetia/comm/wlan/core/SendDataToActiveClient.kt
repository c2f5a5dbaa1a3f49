/*
 * Forwards a request through sendData to the control-active client that ClientDeviceManager
 * reports.
 */
package com.telbetia.comm.wlan.core

import com.telbetia.comm.wlan.data.ControllerRequest
import com.telbetia.comm.wlan.data.ControllerResultMessage
import com.telbetia.comm.wlan.utils.WLog

/**
 * 传输数据到当前的target控制设备
 */
internal suspend fun ServerImpl.sendDataToActiveClient(data: ControllerRequest): ControllerResultMessage {
    val device = ClientDeviceManager.getControlActiveClient()
    WLog.d("Server", "sendData: $data, default device: $device")

    return if (device == null) {
        ControllerResultMessage(
            code = 10
        )
    } else {
        // A null reply from sendData gives code 10 here, the same as when no client exists, not
        // the 11 used by the other senders.
        sendData(device, data) ?: ControllerResultMessage(
            code = 10
        )
    }
}

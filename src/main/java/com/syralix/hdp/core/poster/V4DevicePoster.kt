/*
 * Sends a ControllerRequest through the inherited lanOperator inside dispatchOnIo and suspends
 * until its ControllerResultMessage comes back.
 */
package com.syralix.hdp.core.poster

import com.telbetia.comm.wlan.data.ControllerRequest
import com.telbetia.comm.wlan.data.ControllerResultMessage
import com.syralix.common.global.dispatchOnIo

/**
 * 局域网数据发送器
 */
class V4DevicePoster : AbstractDevicePoster() {

    suspend fun sendData(data: ControllerRequest): ControllerResultMessage = dispatchOnIo {
        lanOperator.sendData(data)
    }
}

/*
 * Callbacks a client caller registers to hear about connection status, feature status,
 * authorization rejections and device list changes. onMessage suspends, and the
 * ControllerResultMessage it returns is the answer to the received request.
 */
package com.telbetia.comm.wlan

import com.telbetia.comm.wlan.data.ControllerRequest
import com.telbetia.comm.wlan.data.ControllerResultMessage
import com.telbetia.comm.wlan.data.DeviceInfo
import com.telbetia.comm.wlan.data.Feature
import com.telbetia.comm.wlan.data.RejectReason

/**
 * 客户端通信状态监听器接口。
 * 用于接收服务器通信状态变化的通知。
 * @FileName: com.telbetia.comm.wlan.IClientListener
 */
interface IClientListener {

    /**
     * 当通信状态发生变化时触发。
     * @param status 新的通信状态。
     */
    fun onConnectStatusChanged(status: Int)

    /**
     * @param controllerRequest 收到的控制请求。
     * @return 控制结果。
     */
    suspend fun onMessage(controllerRequest: ControllerRequest): ControllerResultMessage

    fun onFeatureStatusChanged(feature: Feature, status: Boolean)

    /**
     * message defaults to 0 when a caller omits it.
     */
    fun onAuthorizeRejection(reason: RejectReason, feature: Feature, message: Int = 0)

    fun onDeviceListChanged(list: List<DeviceInfo>)
}

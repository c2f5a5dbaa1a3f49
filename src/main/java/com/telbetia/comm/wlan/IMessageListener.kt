package com.telbetia.comm.wlan

import com.telbetia.comm.wlan.data.ClientInfo
import com.telbetia.comm.wlan.data.ControllerRequest
import com.telbetia.comm.wlan.data.ControllerResultMessage
import com.telbetia.comm.wlan.data.Feature

/**
 * 消息监听器
 * @FileName: com.telbetia.comm.wlan.IMessageListener
 */
interface IMessageListener {


    /**
     * 当收到控制功能消息时回调
     *
     * @param controllerRequest 控制功能消息
     * @return 控制功能操作结果信息
     */
    suspend fun onMessage(controllerRequest: ControllerRequest): ControllerResultMessage

    /**
     * 当收到控制功能授权请求时回调
     */
    @Deprecated("use {onFeaturePermissionRequest} instead")
    suspend fun onControlPermissionRequest(): Boolean

    /**
     * 当手动改变控制功能授权请求时回调
     * @param feature 功能
     */
    suspend fun onFeaturePermissionRequest(deviceInfo: ClientInfo, feature: Feature): Int

    /** 当有连接设备变化时回调
     * @param deviceIp [String] 设备IP
     * @param connectedDeviceAmount [Int] 当前连接设备数量
     */
    @Deprecated("use {IServerListener.onDeviceStatusChanged} instead")
    fun onConnectedDeviceChanged(deviceIp: String, connectedDeviceAmount: Int)


    /**
     * Returns an Int code rather than a Boolean, like onFeaturePermissionRequest. Being suspend,
     * an implementation may wait before it answers, and the caller waits with it.
     */
    suspend fun onControlActivationCheck(feature: Feature): Int
}

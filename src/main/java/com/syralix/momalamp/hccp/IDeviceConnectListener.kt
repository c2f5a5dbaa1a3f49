/*
 * Callbacks for a MomaLamp's connection lifecycle, each naming the device concerned.
 */
package com.syralix.momalamp.hccp

import com.syralix.momalamp.hccp.device.MomaLamp

interface IDeviceConnectListener {
    /**
     * 开始连接
     */
    fun onStartConnect(momaDevice: MomaLamp)

    /**
     * 连接成功
     */
    fun onConnectSuccess(momaDevice: MomaLamp)

    /**
     * 连接断开
     */
    fun onDisconnected(momaDevice: MomaLamp,status: Int = 0)

    /**
     * Failure carries a numeric code plus a message.
     */
    fun onConnectFailed(momaDevice: MomaLamp,errorCode: Int, errorMsg: String)
}

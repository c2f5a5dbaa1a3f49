/*
 * Operations on one MomaLamp link: init hands over the device and its connect type, while connect,
 * setNotify, write and disconnect act on it. Connect and notify callbacks go to listeners
 * registered with the add methods, and each write takes its own IDeviceWriteListener.
 */
package com.syralix.momalamp.hccp

import com.syralix.momalamp.hccp.device.MomaLamp

/**
 * 代表一个设备的接口
 */
interface IDeviceOptionService {

    /**
     * 初始化
     */
    fun init(momaDevice: MomaLamp,connectType: Int)

    /**
     * 连接设备
     */
    fun connect()

    fun setNotify()

    fun addConnectListener(deviceConnectListener: IDeviceConnectListener)

    fun removeConnectListener(deviceConnectListener: IDeviceConnectListener)

    fun clearConnectListener()

    fun addNotifyListener(deviceNotifyListener: IDeviceNotifyListener)

    fun removeNotifyListener(deviceNotifyListener: IDeviceNotifyListener)

    fun clearNotifyListener()

    fun disconnect()

    /**
     * Callers that omit the flag pass true; Kotlin overrides inherit this default and cannot
     * redeclare it.
     */
    fun onDestroy(needToDestroyBleManager: Boolean = true)

    fun isConnect() : Boolean

    fun getDeviceType(): Int

    fun getDevice(): MomaLamp?

    fun isSameDevice(momaDevice: MomaLamp): Boolean

    fun write(data: ByteArray, deviceWriteListener: IDeviceWriteListener)
}

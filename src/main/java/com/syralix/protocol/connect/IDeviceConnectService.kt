/*
 * Contract for a per-device transport: init binds a MomaDevice and connect type, and connect
 * reports progress to a listener. write sends bytes with a listener for that write, addNotify
 * registers for incoming data, and onDestroy releases the service.
 */
package com.syralix.protocol.connect

import com.syralix.protocol.device.DeviceType
import com.syralix.protocol.device.MomaDevice
import com.syralix.protocol.option.IDeviceOptionListener

interface IDeviceConnectService {

    fun init(momaDevice: MomaDevice,@ConnectType connectType: Int)

    val deviceType: DeviceType

    fun connect(deviceConnectListener: IDeviceConnectListener)

    fun disconnect()

    fun isConnect():Boolean

    fun write(data: ByteArray, deviceOptionListener: IDeviceOptionListener)

    fun addNotify(deviceNotifyListener: IDeviceNotifyListener)

    fun onDestroy()
}

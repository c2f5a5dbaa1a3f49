/*
 * Declares the device option contract: a lifecycle pair onCreate/onDestroy, connection and cache
 * queries, notification registration, and reads and writes addressed by a parent and child uuid
 * prefix, with asynchronous results delivered to an IDeviceOptionListener.
 */
package com.syralix.protocol.option

import android.app.Application
import com.syralix.protocol.HccpConstant
import com.syralix.protocol.device.DeviceType
import com.syralix.protocol.device.MomaDevice
import com.syralix.protocol.wifi.ParamData

interface IDeviceOptionService {

    val momaDevice: MomaDevice?

    val deviceType: DeviceType

    fun addNotify(parentUuidPrefix: String, uuidPrefix: String)

    fun isConnect(): Boolean

    fun readCache(parentUuidPrefix: String, uuidPrefix: String): ParamData?

    fun hasCacheData(): Boolean

    fun readAsync(parentUuidPrefix: String, uuidPrefix: String, deviceOptionListener: IDeviceOptionListener)

    fun multiReadAsync(
        parentUuidPrefix: String,
        uuidPrefixList: List<String>,
        deviceOptionListener: IDeviceOptionListener
    )

    /**
     * option defaults to HccpConstant.OPTION_WRITE; the outcome goes to the listener.
     */
    fun write(parentUuidPrefix: String, uuidPrefix: String, data: String, option: Int = HccpConstant.OPTION_WRITE, deviceOptionListener: IDeviceOptionListener)

    fun onCreate(app: Application)

    fun onDestroy()

}

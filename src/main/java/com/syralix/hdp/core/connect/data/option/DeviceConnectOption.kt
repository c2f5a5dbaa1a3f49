/*
 * Immutable connection settings for one device, assembled through the nested Builder. Callers
 * create a Builder with the device, optionally chain the setters, then call build(), which copies
 * the builder's current values into the option's read-only properties. Values never set keep the
 * Builder defaults: no registration, no failure callback and a BROADCAST source.
 */
package com.syralix.hdp.core.connect.data.option

import com.syralix.hdp.core.connect.data.enums.ConnectSource
import com.syralix.hdp.device.HollyDevice

class DeviceConnectOption private constructor(

    /** 设备信息 */
    val hollyDevice: HollyDevice,

    /** 连接来源 */
    val connectSource: ConnectSource,

    /** 是否需要注册设备 */
    val needRegisterDevice: Boolean = false,

    /** 注册设备失败的回调 */
    val onDeviceRegisterFailureCallback: (() -> Unit)? = null
) {
    /**
     * Every field is copied from the builder, so the primary constructor's own defaults never
     * apply on this path.
     */
    private constructor(builder: Builder) : this(
        hollyDevice = builder.hollyDevice,
        connectSource = builder.connectSource,
        needRegisterDevice = builder.needRegisterDevice,
        onDeviceRegisterFailureCallback = builder.onDeviceRegisterFailureCallback
    )

    /**
     * As a data class, equals and hashCode compare only hollyDevice; the settings held in the body
     * are ignored.
     */
    data class Builder(

        /** 设备信息 */
        val hollyDevice: HollyDevice,
    ) {
        /** 是否需要注册设备 */
        internal var needRegisterDevice: Boolean = false

        /** 注册设备失败的回调 */
        internal var onDeviceRegisterFailureCallback: (() -> Unit)? = null

        /** 连接来源 */
        internal var connectSource: ConnectSource = ConnectSource.BROADCAST

        // Values are read at this moment, so setter calls made on the builder afterwards do not
        // change an option already built.
        fun build(): DeviceConnectOption {
            return DeviceConnectOption(this)
        }

        fun setConnectSource(connectSource: ConnectSource): Builder {
            // 设置连接来源
            this.connectSource = connectSource
            return this
        }

        fun setNeedRegisterDevice(needRegisterDevice: Boolean): Builder {
            // 确认是否需要注册设备
            this.needRegisterDevice = needRegisterDevice
            return this
        }

        // The callback is only stored here; whoever reads the built option decides when it runs.
        fun setOnDeviceRegisterFailureCallback(callback: () -> Unit): Builder {
            this.onDeviceRegisterFailureCallback = callback
            return this
        }
    }
}

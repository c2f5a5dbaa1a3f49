/*
 * Holds one device's reported lamp state, parsed from frames that start with FF FF. The companion
 * keeps the protocol flag values and prefix bytes. Equality and hashing cover only the brightness,
 * colour temperature, scenes and MAC fields.
 */
package com.syralix.momalamp.hccp.cmd

/**
 * 设备信息
 */
data class DeviceDataReportResult(
   var brightness: Int = 0,
   var colorTemperature: Int = 0,
   var Scenes: Int = 0,
   var supportCT: Boolean = true,//是否支持色温
   var switch: Boolean = false,//是否打开
   var version: Int = 1,//版本号 1或2
   var deviceMac: ByteArray = byteArrayOf()
) : INotifyResult{
    companion object {
        /**
         * In the protocol, 0x00 means on and 0x01 means off. The colour-temperature support flags
         * below use the same inverted sense.
         */
        const val SWITCH_ON: Byte = 0x00
        const val SWITCH_OFF: Byte = 0x01
        const val CT_SUPPORT: Byte = 0x00//支持色温
        const val CT_SUPPORT_NO: Byte = 0x01//不支持色温
        const val VERSION_1 = 1
        const val VERSION_2_SUPPORT_CT = 2

        @JvmStatic
        val prefix: ByteArray
            get() {
                // The getter builds a new array on each access, so callers cannot alter a shared
                // prefix.
                return byteArrayOf(
                    0xFF.toByte(),
                    0xFF.toByte()
                )
            }

        @JvmStatic
        val brightnessPrefix: Byte
            get() = 0xC0.toByte()

        @JvmStatic
        val colorTemperaturePrefix: Byte
            get() = 0xD0.toByte()

        @JvmStatic
        val scenesPrefix: Byte
            get() = 0xE0.toByte()

        @JvmStatic
        val switchPrefix: Byte
            get() = 0xB0.toByte()

        @JvmStatic
        val wbPrefix: Byte
            get() = 0xF0.toByte()
    }

    //版本1不支持色温，无返回色温信息但是认为是支持的，版本2如果不支持色温，则返回不支持
    fun supportColorTemperature(): Boolean {
        // Version 1 always reports support. Version 2 or higher returns supportCT. Zero or a
        // negative version returns false.
        return if (version == VERSION_1) true else if (version > VERSION_1) supportCT else false
    }

    // 只比较亮度、色温、场景和MAC
    override fun equals(other: Any?): Boolean {
        // supportCT, switch and version are ignored, so two reports that differ only in switch
        // state compare equal. hashCode uses the same four fields, which keeps the two consistent.
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as DeviceDataReportResult
        if (brightness != other.brightness) return false
        if (colorTemperature != other.colorTemperature) return false
        if (Scenes != other.Scenes) return false
        if (!deviceMac.contentEquals(other.deviceMac)) return false
        return true
    }

    override fun hashCode(): Int {
        var result = brightness
        result = 31 * result + colorTemperature
        result = 31 * result + Scenes
        result = 31 * result + deviceMac.contentHashCode()
        return result
    }
}

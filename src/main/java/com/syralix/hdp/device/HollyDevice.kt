/*
 * Models one device found over Bluetooth or WLAN as a mutable, Parcelable record holding identity
 * fields, access-point and network Wi-Fi credentials, addresses, status flags and, when present,
 * the raw library device objects. Equality and hashing use only deviceType, deviceName, deviceSN,
 * bleMac and wlanMac, so copies that differ in ip, online or connection state still compare equal.
 * writeToParcel and the CREATOR handle the fields in one fixed order, and the creator passes them
 * by position to the constructor, so the two lists must change together.
 */
package com.syralix.hdp.device

import android.os.Parcel
import android.os.Parcelable
import com.clj.fastble.data.BleDevice
import com.telbetia.comm.wlan.data.DeviceInfo

/**
 * HollyDevice : 一个标准的设备模型
 */
data class HollyDevice(

    /** 枚举的设备类型 */
    val deviceType: DeviceType = DeviceType.UNKNOWN,

    /** 设备名称 */
    var deviceName: String = "",

    /** 设备SN */
    var deviceSN: String = "",

    /** AP模式下的WIFI名称 */
    var apSsid: String = "",

    /** AP模式下WIFI密码 */
    var apPwd: String = "",

    /** 网络模式下的WIFI名称 */
    var netSsid: String = "",

    /** 网络模式下WIFI密码 */
    var netPwd: String = "",

    /** 蓝牙MAC地址 */
    var bleMac: String = "",

    /** 蓝牙广播数据 */
    var bleBroadcastMsg: ByteArray = ByteArray(0),

    /** 设备WLAN Mac地址 */
    var wlanMac: String = "",

    /** 设备IP地址 */
    var ip: String = "",

    /** 端口号 */
    var port: Int = 0,

    /** 设备注册状态 */
    var registerState: RegisterState = RegisterState.REGISTERED,

    /** 是否为扫描到的新设备 */
    var isNewDevice: Boolean = false,

    /** 设备是否在线 */
    var online: Boolean = false,

    /** 设备在线校验TAG */
    var onlineCheckTag: Boolean = false,

    /** 设备是否已连接 */
    var isConnect: Boolean = false,

    /** 设备的最后使用时间 */
    var lastUsedTime: Long = 0L,

    /** 保存原生的蓝牙设备信息(可能为空) */
    var fastBleDevice: BleDevice? = null,

    /** 保存原生的WLAN设备信息(可能为空) */
    var hollyCommWlanSdkDevice: DeviceInfo? = null,

) : Parcelable {

    /**
     * Registration state with a stored integer code; UNKNOWN takes Int.MIN_VALUE so it cannot
     * clash with the 0 and 1 codes.
     */
    enum class RegisterState(val value: Int) {
        UNKNOWN(Int.MIN_VALUE),
        UNREGISTERED(0),
        REGISTERED(1);

        /**
         * UNKNOWN and UNREGISTERED both report false.
         */
        val isRegistered: Boolean
            get() = (this == REGISTERED)

        companion object {
            /** 根据值获取 */
            public fun fromValue(value: Int?): RegisterState =
                    RegisterState.values().find { it.value == value } ?: REGISTERED // 注册
        }
    }

    /**
     * Prints only name, SN, type, the two status flags, bleMac and ip; Wi-Fi credentials, wlanMac
     * and port are left out.
     */
    override fun toString(): String {
        return "HollyDevice: name = ${deviceName}, " +
            "SN = ${deviceSN}, " +
            "type = ${deviceType.name}, " +
            "online = ${online}, " +
            "isConnect = ${isConnect}, " +
            "bleMac = ${bleMac}, " +
            "ip = ${ip}"
    }

    /**
     * Compares only the five identity fields, so ip, port, flags and the raw device objects do not
     * affect equality; this replaces the data class default that compares every constructor
     * property.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as HollyDevice

        if (deviceType != other.deviceType) return false
        if (deviceName != other.deviceName) return false
        if (deviceSN != other.deviceSN) return false
        if (bleMac != other.bleMac) return false
        if (wlanMac != other.wlanMac) return false

        return true
    }

    /**
     * Hashes the same five fields as equals with the 17/31 scheme; since those fields are var,
     * changing one changes the hash of an instance already used as a set element or map key.
     */
    override fun hashCode(): Int {
        var result = 17
        result = 31 * result + deviceType.hashCode()
        result = 31 * result + deviceName.hashCode()
        result = 31 * result + deviceSN.hashCode()
        result = 31 * result + bleMac.hashCode()
        result = 31 * result + wlanMac.hashCode()
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here must match createFromParcel exactly; enums are written as their names and
     * booleans as 1 or 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(deviceType.name)
        out.writeString(deviceName)
        out.writeString(deviceSN)
        out.writeString(apSsid)
        out.writeString(apPwd)
        out.writeString(netSsid)
        out.writeString(netPwd)
        out.writeString(bleMac)
        out.writeByteArray(bleBroadcastMsg)
        out.writeString(wlanMac)
        out.writeString(ip)
        out.writeInt(port)
        out.writeString(registerState.name)
        out.writeInt(if (isNewDevice) 1 else 0)
        out.writeInt(if (online) 1 else 0)
        out.writeInt(if (onlineCheckTag) 1 else 0)
        out.writeInt(if (isConnect) 1 else 0)
        out.writeLong(lastUsedTime)
        // Either raw device may be null; writeParcelable records a null marker that readParcelable
        // turns back into null.
        out.writeParcelable(fastBleDevice, flags)
        out.writeParcelable(hollyCommWlanSdkDevice, flags)
    }

    companion object CREATOR : Parcelable.Creator<HollyDevice> {
        override fun createFromParcel(parcel: Parcel): HollyDevice {
            // Reads values back in write order; valueOf throws IllegalArgumentException if a
            // parceled enum name is not a current constant.
            return HollyDevice(
                DeviceType.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.createByteArray()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                RegisterState.valueOf(parcel.readString()!!),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readLong(),
                parcel.readParcelable(HollyDevice::class.java.classLoader),
                parcel.readParcelable(HollyDevice::class.java.classLoader),
            )
        }

        override fun newArray(size: Int): Array<HollyDevice?> {
            return arrayOfNulls(size)
        }
    }

}

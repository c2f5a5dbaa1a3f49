/*
 * Describes a device on the network, whose identity is only its ip plus sn. Name, model, features
 * and version play no part in equality or hashing. Connection record, link state, authorization
 * and status are not stored here. They are looked up in ServerDeviceManager using this object, so
 * they depend on that identity. As a Parcelable it writes its fields in a fixed order, and Creator
 * reads them back in the same order.
 */
package com.telbetia.comm.wlan.data

import android.os.Parcel
import android.os.Parcelable
import com.telbetia.comm.wlan.core.ServerDeviceManager

/**
 * desc   : 设备信息
 */

data class DeviceInfo(
    var name: String,  // 用户为设备设置的名字
    val ip: String,
    val sn: String,
    val model: String,
    val features: HashMap<Feature, Boolean>,
    val version: Int = 1
) : Parcelable {

    /**
     * The getter always asks the manager. The setter registers only a non-null record, so
     * assigning null does nothing; removal goes through release.
     */
    internal var record: ServerDeviceManager.ConnectRecord?
        get() = ServerDeviceManager.getConnectRecord(this)
        set(value) {
            value?.also {
                ServerDeviceManager.addServer(this, it)
            }
        }

    internal val isConnected: Boolean
        get() = ServerDeviceManager.isConnected(this)

    /**
     * 发送消息
     * @param msg 消息
     */
    internal fun writeAndFlush(msg: Any) {
        // Silently does nothing when no record is registered for this device.
        record?.writeAndFlush(msg)
    }

    /**
     * 是否授权
     * @return 有效授权：true；否则：false
     */
    val isAuthorized get() = ServerDeviceManager.isAuthorized(this)

    /**
     * 获取有效授权的功能
     */
    val authorizedFeatures get() = ServerDeviceManager.getAuthorizedFeature(this)

    /**
     * 设备状态
     */
    val status get() = ServerDeviceManager.getStatus(this)

    /**
     * 从服务内部移除设备
     */
    internal fun release() = ServerDeviceManager.removeServer(this)

    /**
     * 生成唯一hashCode
     * @return hashCode
     */
    override fun hashCode(): Int {
        // The sum of the two hashes matches equals, because devices with the same ip and sn always
        // give the same sum.
        return ip.hashCode() + sn.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        return if (other is DeviceInfo) {
            ip == other.ip && sn == other.sn
        } else {
            false
        }
    }

    override fun toString(): String {
        return "DeviceInfo(name=$name, ip=$ip, sn=$sn, model=$model, features=$features, version=$version)"
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(ip)
        parcel.writeString(sn)
        parcel.writeString(model)
        // The count goes first so the reader knows how many name/flag pairs follow.
        parcel.writeInt(features.size)

        // Each entry is written as the enum name, then 1 for true or 0 for false.
        features.forEach { (key, value) ->
            parcel.writeString(key.name)
            parcel.writeInt(if (value) 1 else 0)
        }

        parcel.writeInt(version)
    }

    class Creator : Parcelable.Creator<DeviceInfo> {
        override fun createFromParcel(parcel: Parcel): DeviceInfo {
            // A null string in the parcel throws here.
            val name = parcel.readString()!!
            val ip = parcel.readString()!!
            val sn = parcel.readString()!!
            val model = parcel.readString()!!

            val size = parcel.readInt()
            val features = HashMap<Feature, Boolean>(size)
            for (i in 0 until size) {
                // valueOf throws if a written name no longer exists in Feature. Any non-zero int
                // reads back as true.
                features[Feature.valueOf(parcel.readString()!!)] = parcel.readInt() != 0
            }

            val version = parcel.readInt()
            return DeviceInfo(name, ip, sn, model, features, version)
        }

        override fun newArray(size: Int): Array<DeviceInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Exposes CREATOR as a static field, which is where Android looks for a Parcelable's
         * creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DeviceInfo> = Creator()
    }

}

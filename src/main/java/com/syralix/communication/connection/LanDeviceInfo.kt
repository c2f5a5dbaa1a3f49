/*
 * Describes a device on the local network by IP address and port and exposes it through the
 * IDeviceInfo getters. It can be written to and read back from a Parcel. Fields it has no data for
 * (SSID, password, rssi and extra data) return fixed empty, zero or null values. Equality and
 * hashing are defined by hand over a subset of the fields.
 */
package com.syralix.communication.connection

import android.os.Parcel
import android.os.Parcelable
import com.syralix.protocol.device.IDeviceInfo

data class LanDeviceInfo(
    val ipAddress: String,
    val port: Int,
    val sn: String = "",
    val type: Int = 0,
    val deviceName: String = "Unknown",
    val features: String = "",
    val version: Int = 1
) : IDeviceInfo {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LanDeviceInfo> = Creator()
    }

    class Creator : Parcelable.Creator<LanDeviceInfo> {
        /**
         * Reads the fields in the exact order writeToParcel writes them. The !! on each string
         * relies on writeToParcel never writing a null, which holds because every string property
         * is non-null.
         */
        override fun createFromParcel(parcel: Parcel): LanDeviceInfo {
            return LanDeviceInfo(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<LanDeviceInfo?> {
            return arrayOfNulls(size)
        }
    }

    override val connectType: Int get() {
        return type
    }

    override val SSID: String get() {
        return ""
    }

    override val password: String get() {
        return ""
    }

    override val name: String get() {
        return deviceName
    }

    override val deviceSn: String get() {
        return sn
    }

    override fun extraData(): ByteArray? {
        return null
    }

    override val rssi: Int get() {
        return 0
    }

    override val address: String get() {
        return ipAddress
    }

    override val devicePort: Int get() {
        return port
    }

    override val deviceFeatures: String get() {
        return features
    }

    override val deviceVersion: Int get() {
        return version
    }


    override fun hashCode(): Int {
        // Sums the hashes of the same five fields that equals compares, so equal objects hash
        // equally. Features and version are left out of both, so two entries that differ only in
        // those fields count as equal.
        return sn.hashCode() + ipAddress.hashCode() + port + type + deviceName.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (other !is LanDeviceInfo) {
            return false
        }
        return sn == other.sn
                && ipAddress == other.ipAddress
                && port == other.port
                && type == other.type
                && deviceName == other.deviceName
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(ipAddress)
        out.writeInt(port)
        out.writeString(sn)
        out.writeInt(type)
        out.writeString(deviceName)
        out.writeString(features)
        out.writeInt(version)
    }
}

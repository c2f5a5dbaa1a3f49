/*
 * Pairs a scanned device's info with a lamp type and makes the pair parcelable. Equality and
 * hashing use only the type, connect type, address and port, so the same lamp seen again with a
 * different name, sn or rssi counts as equal. The MAC in byte form is worked out from the address
 * on first use and then cached.
 */
package com.syralix.momalamp.hccp.device

import android.os.Parcel
import android.os.Parcelable
import com.syralix.momalamp.hccp.ble.BleUtils

data class MomaLamp(
    @MomaLampType val deviceType: Int,
    val deviceInfo: IDeviceInfo
) : Parcelable {

    /**
     * Filled on the first read of macByteArray. It is not part of equals, hashCode or the parcel,
     * so an unparcelled copy starts empty and recomputes it.
     */
    private var macByteArrayCache: ByteArray? = null
    val macByteArray: ByteArray get() {
        var macByteArray = macByteArrayCache
        if (macByteArray == null) {
            macByteArray = BleUtils.mac2ByteArray(deviceInfo.address)
            macByteArrayCache = macByteArray
        }
        return macByteArray
    }

    /**
     * Mixes exactly the four fields that equals compares, so lamps that are equal always land in
     * the same hash bucket.
     */
    override fun hashCode(): Int {
        var result = 17
        result = result * 31 + deviceType
        result = result * 31 + deviceInfo.connectType
        result = result * 31 + deviceInfo.address.hashCode()
        result = result * 31 + deviceInfo.devicePort
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (other !is MomaLamp) {
            return false
        }
        return other.deviceType == deviceType && other.deviceInfo.connectType == deviceInfo.connectType && other.deviceInfo.address == deviceInfo.address && other.deviceInfo.devicePort == deviceInfo.devicePort
    }

    override fun toString(): String {
        return "device:${deviceInfo.name},${deviceInfo.address},${deviceInfo.deviceSn};type:$deviceType,connect:${deviceInfo.connectType}"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(deviceType)
        out.writeParcelable(deviceInfo, flags)
    }

    companion object CREATOR : Parcelable.Creator<MomaLamp> {
        /**
         * Reads in the order writeToParcel writes: the type int, then the device info; the !!
         * throws if the info comes back null.
         */
        override fun createFromParcel(parcel: Parcel): MomaLamp {
            return MomaLamp(
                parcel.readInt(),
                parcel.readParcelable(MomaLamp::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<MomaLamp?> {
            return arrayOfNulls(size)
        }
    }
}

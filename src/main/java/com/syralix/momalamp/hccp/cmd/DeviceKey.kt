/*
 * Wraps a device MAC so it can serve as a value key and be passed through an Android Parcel.
 * Equality follows the array contents rather than the array identity.
 */
package com.syralix.momalamp.hccp.cmd

import android.os.Parcel
import android.os.Parcelable

data class DeviceKey(val deviceMac: ByteArray) : Parcelable{
    /**
     * A null array read from the parcel becomes an empty array, so deviceMac is never null.
     */
    constructor(parcel: Parcel) : this(parcel.createByteArray() ?: byteArrayOf()) {
    }

    /**
     * Content equality, together with the matching contentHashCode, lets keys built from separate
     * arrays work in maps and sets.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeviceKey) return false
        return deviceMac.contentEquals(other.deviceMac)
    }

    override fun hashCode(): Int {
        return deviceMac.contentHashCode()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByteArray(deviceMac)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DeviceKey> {
        override fun createFromParcel(parcel: Parcel): DeviceKey {
            return DeviceKey(parcel)
        }

        override fun newArray(size: Int): Array<DeviceKey?> {
            return arrayOfNulls(size)
        }
    }
}

package com.syralix.momalamp.hccp.ble

import android.os.Parcel
import android.os.Parcelable

import com.clj.fastble.data.BleDevice
import com.syralix.momalamp.hccp.device.IDeviceInfo

/**
 * As a data class, equals and hashCode compare both bleDevice and sn.
 */
data class BleSnDevice (val bleDevice: BleDevice,var sn : String) : IDeviceInfo {
    /**
     * Reads in writeToParcel order, BleDevice then sn; a null falls back to BleDevice(null) or
     * empty sn.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(BleDevice::class.java.classLoader) ?: BleDevice(null),
        parcel.readString() ?: ""
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(bleDevice, flags)
        parcel.writeString(sn)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getName(): String {
        // Falls back to an empty string when the name is null or the lookup throws.
        return try {
            bleDevice.name ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    override fun getDeviceSn(): String {
        return sn
    }

    override fun getAddress(): String {
        // Falls back to an empty string when the MAC is null or the lookup throws.
        return try {
            bleDevice.mac ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    override fun getRssi(): Int {
        return bleDevice.rssi
    }

    override fun extraData(): ByteArray? {
        return bleDevice.scanRecord
    }

    override fun getConnectType(): Int {
        return 2
    }

    override fun getDevicePort(): Int {
        return 0
    }

    override fun toString(): String {
        return "name:${this.getName()},mac:${this.getAddress()},${this.getConnectType()}"
    }

    companion object CREATOR : Parcelable.Creator<BleSnDevice> {
        override fun createFromParcel(parcel: Parcel): BleSnDevice {
            return BleSnDevice(parcel)
        }

        override fun newArray(size: Int): Array<BleSnDevice?> {
            return arrayOfNulls(size)
        }
    }


}

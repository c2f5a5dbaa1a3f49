/*
 * Wraps a FastBle BleDevice with a serial number as BLE IDeviceInfo, so it can be parcelled and
 * read through common name, address, rssi and serial accessors. Being a data class, equality and
 * hash use bleDevice and sn; since sn is mutable, changing it alters the hash.
 */
package com.syralix.momalamp.hccp.ble

import android.os.Parcel
import android.os.Parcelable

import com.clj.fastble.data.BleDevice
import com.syralix.momalamp.hccp.CONNECT_TYPE_BLE
import com.syralix.momalamp.hccp.device.IDeviceInfo

data class BleSnDevice (val bleDevice: BleDevice,var sn : String) : IDeviceInfo {
    /**
     * Reads in the same order writeToParcel writes; a missing device becomes BleDevice(null) and a
     * missing serial an empty string.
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

    /**
     * A null name or an exception from the device yields an empty string.
     */
    override val name: String get() {
        return try {
            bleDevice.name ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    override val deviceSn: String get() {
        return sn
    }

    override val address: String get() {
        return try {
            bleDevice.mac ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    override val rssi: Int get() {
        return bleDevice.rssi
    }

    override fun extraData(): ByteArray? {
        return bleDevice.scanRecord
    }

    override val connectType: Int get() {
        return CONNECT_TYPE_BLE
    }

    override val devicePort: Int get() {
        return 0
    }

    /**
     * Omits sn and rssi.
     */
    override fun toString(): String {
        return "name:${this.name},mac:${this.address},${this.connectType}"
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

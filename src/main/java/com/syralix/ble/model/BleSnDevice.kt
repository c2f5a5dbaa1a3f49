/*
 * Wraps a scanned BLE device together with a serial number and Wi-Fi credentials as an IDeviceInfo
 * that can be passed through a Parcel. Most IDeviceInfo properties read from these four fields;
 * version, port and features are fixed.
 */
package com.syralix.ble.model

import android.os.Parcel
import android.os.Parcelable
import com.clj.fastble.data.BleDevice
import com.syralix.protocol.connect.CONNECT_TYPE_BLE
import com.syralix.protocol.device.IDeviceInfo

data class BleSnDevice(
    val bleDevice: BleDevice,
    var sn: String,
    var ssid: String,
    var ssidPwd: String,
) : IDeviceInfo, Parcelable {
    /**
     * Reads the fields in the same order that writeToParcel writes them: device, sn, ssid, then
     * ssidPwd. A missing device becomes BleDevice(null) and missing strings become empty, so
     * reordering either side shifts every field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(BleDevice::class.java.classLoader) ?: BleDevice(null),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(bleDevice, flags)
        parcel.writeString(sn)
        parcel.writeString(ssid)
        parcel.writeString(ssidPwd)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Any exception thrown while reading the device name gives an empty string instead of
     * propagating.
     */
    override val name: String get() {
        return try {
            bleDevice.name ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    override val deviceSn: String get() = sn

    override val deviceVersion: Int get() = 1
    override val connectType: Int get() = CONNECT_TYPE_BLE
    /**
     * Like name, any exception while reading the MAC gives an empty string.
     */
    override val address: String get() {
        return try {
            bleDevice.mac ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    override val rssi: Int get() = bleDevice.rssi

    override fun extraData(): ByteArray {
        return bleDevice.scanRecord
    }

    override val SSID: String get() {
        return ssid
    }

    override val password: String get() = ssidPwd

    override val devicePort: Int get() = 0

    override val deviceFeatures: String get() = ""

    companion object CREATOR : Parcelable.Creator<BleSnDevice> {
        override fun createFromParcel(parcel: Parcel): BleSnDevice {
            return BleSnDevice(parcel)
        }

        override fun newArray(size: Int): Array<BleSnDevice?> {
            return arrayOfNulls(size)
        }
    }
}

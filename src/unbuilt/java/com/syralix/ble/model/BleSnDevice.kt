package com.syralix.ble.model

import android.os.Parcel
import android.os.Parcelable
import com.clj.fastble.data.BleDevice
import com.syralix.protocol.device.IDeviceInfo

/**
 * Wraps a scanned BleDevice with the device SN and Wi-Fi credentials so it can be passed around as
 * IDeviceInfo and through a Parcel.
 */
data class BleSnDevice(
    val bleDevice: BleDevice,
    var sn: String,
    var ssid: String,
    var ssidPwd: String,
) : IDeviceInfo, Parcelable {
    /**
     * Reads fields in the exact order writeToParcel writes them. A null parcelable becomes
     * BleDevice(null) and null strings become "".
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(BleDevice::class.java.classLoader) ?: BleDevice(null),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    /**
     * The field order here must match the Parcel constructor.
     */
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
     * Any exception from the wrapped device yields "" instead of propagating.
     */
    override fun getName(): String {
        return try {
            bleDevice.name ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    override fun getDeviceSn(): String = sn

    override fun getDeviceVersion(): Int = 1
    override fun getConnectType(): Int = 2
    /**
     * Same "" fallback as getName.
     */
    override fun getAddress(): String {
        return try {
            bleDevice.mac ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    override fun getRssi(): Int = bleDevice.rssi

    override fun extraData(): ByteArray {
        return bleDevice.scanRecord
    }

    override fun getSSID(): String {
        return ssid
    }

    override fun getPassword(): String = ssidPwd

    override fun getDevicePort(): Int = 0

    override fun getDeviceFeatures(): String = ""

    companion object CREATOR : Parcelable.Creator<BleSnDevice> {
        override fun createFromParcel(parcel: Parcel): BleSnDevice {
            return BleSnDevice(parcel)
        }

        override fun newArray(size: Int): Array<BleSnDevice?> {
            return arrayOfNulls(size)
        }
    }
}

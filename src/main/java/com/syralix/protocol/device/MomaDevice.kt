/*
 * Pairs a DeviceType with its IDeviceInfo so a device can be compared, passed between Android
 * components as a Parcelable, and converted into the WLAN library's DeviceInfo. Identity rests on
 * type, connect type, address and port, with equals also checking the serial number. Parcels hold
 * the enum name first and then the info parcelable, and reading must follow that order.
 */
package com.syralix.protocol.device

import android.os.Parcel
import android.os.Parcelable
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.telbetia.comm.wlan.data.DeviceInfo
import com.telbetia.comm.wlan.data.Feature

data class MomaDevice(val deviceType: DeviceType, val deviceInfo: IDeviceInfo) : Parcelable {

    /**
     * Hashes only fields that equals also compares and leaves out deviceSn; devices differing only
     * in serial share a hash but stay unequal, which the hash contract allows.
     */
    override fun hashCode(): Int {
        var result = 17 * 31 + deviceType.value
        result = result * 31 + deviceInfo.connectType
        result = result * 31 + deviceInfo.address.hashCode()
        result = result * 31 + deviceInfo.devicePort
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (other !is MomaDevice) {
            return false
        }
        return other.deviceType == deviceType
                && other.deviceInfo.connectType == deviceInfo.connectType
                && other.deviceInfo.address == deviceInfo.address
                && other.deviceInfo.devicePort == deviceInfo.devicePort
                && other.deviceInfo.deviceSn == deviceInfo.deviceSn
    }

    override fun toString(): String {
        return "device:${deviceInfo.name},${deviceInfo.address},${deviceInfo.deviceSn};type:$deviceType,connect:${deviceInfo.connectType}"
    }

    /**
     * Features are stored as a JSON map string and parsed here; the model comes from
     * intToDeviceModel, so a C4702 device converts with DEVICE_MODEL_UNKNOWN.
     */
    fun toWlanDeviceInfo(): DeviceInfo {
        val deviceInfo = deviceInfo
        // a missing or unparsable feature list falls back to an empty map
        val map: HashMap<Feature, Boolean> = try {
            GsonUtils.fromJson<HashMap<Feature, Boolean>>(
                deviceInfo.deviceFeatures,
                object : TypeToken<HashMap<Feature, Boolean>>() {}.type
            )
        } catch (e: Exception) {
            HashMap<Feature, Boolean>()
        }
        return DeviceInfo(
            deviceInfo.name, deviceInfo.address,
            deviceInfo.deviceSn,
            intToDeviceModel(deviceType.value),
            map,
            deviceInfo.deviceVersion
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The enum is written by name, so valueOf in createFromParcel throws if no entry with that
        // name exists.
        out.writeString(deviceType.name)
        out.writeParcelable(deviceInfo, flags)
    }

    companion object CREATOR : Parcelable.Creator<MomaDevice> {
        /**
         * Reads fields in the order writeToParcel wrote them; a null name or null info throws
         * through !!.
         */
        override fun createFromParcel(parcel: Parcel): MomaDevice {
            return MomaDevice(
                DeviceType.valueOf(parcel.readString()!!),
                parcel.readParcelable(MomaDevice::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<MomaDevice?> {
            return arrayOfNulls(size)
        }
    }
}

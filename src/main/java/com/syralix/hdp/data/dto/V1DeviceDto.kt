/*
 * Declares the sealed family of payloads exchanged with a V1 device while connecting: status
 * addresses, hotspot credentials, stream address, microphone and camera settings, focus frame,
 * upgrade trigger and state, and version details. Each subclass is an immutable data class
 * extending AbstractDataTransObj, so a `when` over V1DeviceDto can match every case without an
 * else branch. SerializedName sets the JSON key Gson reads and writes for a property, while
 * unannotated properties use their Kotlin name under Gson's default naming. For example, JSON
 * "IQversionCode" fills iqVersionCode in VersionInfoDto. BaseDto pairs a CmdProtocol with its raw
 * string data.
 */
package com.syralix.hdp.data.dto

import com.google.gson.annotations.SerializedName
import com.syralix.hdp.core.cmd.CmdProtocol

/**
 * V1 device connection procedure DTO
 *
 */
sealed class V1DeviceDto : AbstractDataTransObj() {
    /**
     * Base Dto
     *
     * @param mCmd:Cmd instruction
     * @param data data
     */
    data class BaseDto(
        val mCmd: CmdProtocol? = null,
        val data: String = ""
    ) : V1DeviceDto()


    /**
     * mac address, ble address information data bean
     */
    data class StateInfoDto(

        @SerializedName("ip_address")
        val ipAddress: String? = null,


        @SerializedName("mac_address")
        val macAddress: String? = null,


        @SerializedName("ble_address")
        val bleAddress: String? = null,

        @SerializedName("boot_time")
        val bootTime: String? = null
    ) : V1DeviceDto()


    /**
     * Hotspot information data bean
     */
    data class ApInfoDto(

        @SerializedName("ssid")
        val ssid : String = "",

        @SerializedName("psk")
        val psk :String = "",
    ) : V1DeviceDto()

    /**
     * rtsp address data bean
     */
    data class RtspAddressDto(

        @SerializedName("rtsp")
        val rtsp: String = "",
    ) : V1DeviceDto()

    /**
     * Microphone current gain adjustment
     */
    data class MicVolumeInfoDto(
        val min: Double = 0.0,
        val max: Double = 0.0,
        val cur: Double = 0.0,
        val step: Double = 0.0,
    ) : V1DeviceDto()

    /**
     * Camera parameters
     */
    data class CameraParamResponseDto(
        val min: Double = 0.0,
        val max: Double = 0.0,
        val cur: String = "",
        val step: Double = 0.0,
        val default: Double = 0.0,
        val param: MutableList<String> = mutableListOf(),
        val auto : Boolean = false
    ) : V1DeviceDto()

    /**
     * Camera focus frame
     */
    data class FocusFrameDto(
        @SerializedName("minX")
        val minX: Int = 0,
        @SerializedName("maxX")
        val maxX: Int = 0,
        @SerializedName("minY")
        val minY: Int = 0,
        @SerializedName("maxY")
        val maxY: Int = 0,
        @SerializedName("crop")
        val crop: Int = 1,
        @SerializedName("weight")
        val weight: Int = 1,
    ) : V1DeviceDto()



    /**
     * Upgrade trigger payload whose update, ssid and psk have no defaults, so Kotlin code building
     * it must supply all three, while cap falls back to an empty string when omitted; its ssid and
     * psk keys match those of ApInfoDto.
     */
    data class OtaUpgradeTriggerDto(
        @SerializedName("update")
        val update: Int,
        @SerializedName("ssid")
        val ssid: String,
        @SerializedName("psk")
        val psk: String,
        @SerializedName("cap")
        val cap: String = ""
    ) : V1DeviceDto()

    /**
     * Upgrade progress report keyed step, code and progress; unlike most siblings none of its
     * properties has a default, so every value must be given when constructing it in Kotlin.
     */
    data class DeviceUpgradeStateDto(
        @SerializedName("step")
        val step: Int,
        @SerializedName("code")
        val code: Int,
        @SerializedName("progress")
        val progress: Int
    ) : V1DeviceDto()


    /**
     * Version Information
     */
    data class VersionInfoDto(
        @SerializedName("version")
        val softwareVersionName: String = "",
        @SerializedName("versionCode")
        val softwareVersionCode: Long = 0L,
        @SerializedName("IQversion")
        val iqVersionName: String = "",
        @SerializedName("IQversionCode")
        val iqVersionCode: Long = 0L
    ) : V1DeviceDto()
}

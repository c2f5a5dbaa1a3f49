/*
 * Gson model that maps snake_case JSON keys onto nullable address strings and a boot time string.
 */
package com.syralix.setting.model

import com.google.gson.annotations.SerializedName

data class DeviceAddressInfo(
    @SerializedName("ip_address") val ipAddress: String?,
    @SerializedName("mac_address") val macAddress: String?,
    @SerializedName("ble_address") val bleAddress: String?,
    @SerializedName("boot_time") val bootTimes: String?
)

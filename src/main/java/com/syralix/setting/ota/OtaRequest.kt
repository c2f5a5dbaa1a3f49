/*
 * Gson-serialized OTA request carrying an update value and Wi-Fi credentials; cap may be omitted.
 */
package com.syralix.setting.ota

import com.google.gson.annotations.SerializedName

data class OtaRequest(
    @SerializedName("update")
    val update: Int,
    @SerializedName("ssid")
    val ssid: String,
    @SerializedName("psk")
    val psk: String,
    @SerializedName("cap")
    val cap: String = ""
)

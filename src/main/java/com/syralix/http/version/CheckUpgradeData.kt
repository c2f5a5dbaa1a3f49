/*
 * Request body for the upgrade check; packageCode and versionValue must be given, while device
 * model, serial and version name default to null.
 */
package com.syralix.http.version

import com.google.gson.annotations.SerializedName

data class CheckUpgradeData(
    @SerializedName("deviceModel")
    val deviceModel: String? = null,
    @SerializedName("deviceSn")
    val deviceSn: String? = null,
    @SerializedName("packageCode")
    val packageCode: String,
    @SerializedName("versionName")
    val versionName: String? = null,
    @SerializedName("versionValue")
    val versionValue: Int
)

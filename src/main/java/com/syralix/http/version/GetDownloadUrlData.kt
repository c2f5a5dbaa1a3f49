/*
 * Body for asking a download URL, naming the package and version value, and optionally the device
 * model and serial.
 */
package com.syralix.http.version

import com.google.gson.annotations.SerializedName

data class GetDownloadUrlData(
    @SerializedName("packageCode")
    val packageCode: String,
    @SerializedName("versionValue")
    val versionValue: Int,
    @SerializedName("deviceModel")
    val deviceModel: String? = null,
    @SerializedName("deviceSn")
    val deviceSn: String? = null
)

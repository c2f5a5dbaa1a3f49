/*
 * Download-URL reply payload with the file URL and its MD5; unlike CheckUpgradeResData,
 * versionValue and packageSize are strings here, and every field may be null.
 */
package com.syralix.http.version

import com.google.gson.annotations.SerializedName

data class GetDownloadUrlResData(
    @SerializedName("packageCode")
    val packageCode: String?,
    @SerializedName("versionName")
    val versionName: String?,
    @SerializedName("packageDescription")
    val packageDescription: String?,
    @SerializedName("versionValue")
    val versionValue: String?,
    @SerializedName("fileUrl")
    val fileUrl: String?,
    @SerializedName("packageSize")
    val packageSize: String?,
    @SerializedName("fileMd5")
    val fileMd5: String?
)

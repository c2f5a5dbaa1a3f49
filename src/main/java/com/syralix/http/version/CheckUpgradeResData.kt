/*
 * Payload of an upgrade-check reply as Gson maps it from JSON; text fields may be null, while
 * size, version value and upgrade type are primitives.
 */
package com.syralix.http.version

import com.google.gson.annotations.SerializedName

data class CheckUpgradeResData(
    @SerializedName("packageCode")
    val packageCode: String?,
    @SerializedName("packageDescription")
    val packageDescription: String?,
    @SerializedName("packageSize")
    val packageSize: Long,
    @SerializedName("versionName")
    val versionName: String?,
    @SerializedName("versionValue")
    val versionValue: Int,
    @SerializedName("upgradeType")
    val upgradeType: Int,
    @SerializedName("packageType")
    val packageType: String?
)

/*
 * Gson-mapped request and reply for a version upgrade check; both implement VersionUpgrade, so
 * they can be handled as one sealed type.
 */
package com.syralix.http.data.dto

import com.google.gson.annotations.SerializedName

sealed interface VersionUpgrade {
    /**
     * Only packageCode and versionValue must be given, and every other field defaults to null.
     */
    data class Request(
        @SerializedName("deviceModel") val deviceModel: String? = null,
        @SerializedName("deviceSn") val deviceSn: String? = null,
        @SerializedName("packageCode") val packageCode: String,
        @SerializedName("versionName") val versionName: String? = null,
        @SerializedName("versionValue") val versionValue: Int,
    ) : VersionUpgrade

    /**
     * packageSize, versionValue and upgradeType are non-null numbers, so a missing key leaves them
     * at 0 rather than null.
     */
    data class Response(
        @SerializedName("packageCode") val packageCode: String?,
        @SerializedName("packageDescription") val packageDescription: String?,
        @SerializedName("packageSize") val packageSize: Long,
        @SerializedName("versionName") val versionName: String?,
        @SerializedName("versionValue") val versionValue: Int,
        @SerializedName("upgradeType") val upgradeType: Int,
        @SerializedName("packageType") val packageType: String?,
    ) : VersionUpgrade
}

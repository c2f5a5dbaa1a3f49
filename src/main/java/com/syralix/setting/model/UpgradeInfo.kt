/*
 * Gson model of an upgrade check result that carries both app and IQ version names and codes.
 */
package com.syralix.setting.model

import com.google.gson.annotations.SerializedName
import com.syralix.common.utils.GsonHelper
import com.syralix.hlog.HLog

data class UpgradeInfo(
    @SerializedName("version") val version: String?,
    @SerializedName("update") val update: Int,
    @SerializedName("versionCode") val versionCode: Int,
    @SerializedName("IQversion") val iqVersion: String?, // IQ 版本号
    @SerializedName("IQversionCode") val iqVersionCode: Int // IQ版本码
) {
    companion object {
        const val TAG = "UpgradeInfo"
        /**
         * Any exception from GsonHelper is logged as a warning and turned into null, so callers
         * must handle a null result.
         */
        fun fromJson(json: String): UpgradeInfo? {
            return try {
                GsonHelper.fromJson(json, UpgradeInfo::class.java)
            } catch (e: Exception) {
                HLog.w(TAG, "UpgradeInfo from json:", e)
                null
            }
        }
    }
}

/*
 * A version of a model, where type selects OTA (0, the default) or IQ (1).
 */
package com.syralix.setting.model

data class VersionInfo(
    val versionCode: Int,
    val version: String,
    val model: String,
    val type: Int = TYPE_OTA,
) {
    fun isOta() : Boolean = type == TYPE_OTA
    fun isIq() : Boolean = type == TYPE_IQ
    companion object{
        const val TYPE_OTA = 0
        const val TYPE_IQ = 1
    }
}

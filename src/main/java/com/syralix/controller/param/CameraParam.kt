/*
 * Sealed hierarchy of camera parameter values: orientation, version info, other settings and color
 * regulation settings. OtherParam and RegulateParam each expose a shared Int value, so their cases
 * can be handled alike through that property. SerializedName annotations tie the Kotlin properties
 * to differently named Gson JSON keys, for example JSON IQversion fills iqVersionName.
 */
package com.syralix.controller.param

import com.google.gson.annotations.SerializedName

/**
 * 相机相关的 Param
 */
sealed interface CameraParam {
    data class OrientationParam(val orientation: Int) : CameraParam

    data class VersionParam(
        @SerializedName("version")
        val versionName: String,
        @SerializedName("versionCode")
        val versionCode: Int,
        @SerializedName("IQversion")
        val iqVersionName: String?,
        @SerializedName("IQversionCode")
        val iqVersionCode: Int
    ) : CameraParam

    /**
     * 其他参数
     */
    sealed interface OtherParam : CameraParam {
        val value: Int

        data class AntiFlicker(override val value: Int) : OtherParam
        data class HDR(override val value: Int) : OtherParam
        data class FaceAe(override val value: Int) : OtherParam
        /**
         * For a focus frame the shared value comes from the JSON key crop, the bounds from minX,
         * minY, maxX and maxY, and weight is kept alongside.
         */
        data class FocusFrame(
            @SerializedName("minX")
            val startX: Int,
            @SerializedName("minY")
            val startY: Int,
            @SerializedName("maxX")
            val endX: Int,
            @SerializedName("maxY")
            val endY: Int,
            @SerializedName("crop")
            override val value: Int,
            @SerializedName("weight")
            val weight: Int
        ) : OtherParam
    }

    /**
     * 调节色彩参数
     */
    sealed interface RegulateParam : CameraParam {
        val value: Int

        data class Contrast(override val value: Int) : RegulateParam
        data class Saturation(override val value: Int) : RegulateParam
        data class Sharpness(override val value: Int) : RegulateParam
    }
}

/*
 * Turns raw string values into typed CameraParam objects, with one rule object per parameter kind.
 * ValueRule objects parse an integer, match it against a fixed list of constants and fall back to
 * a chosen constant. RegulateRule objects wrap the integer in their subtype and expose min, max,
 * step and default built from a private RegulateConfig. Calling setConfig on one of these changes
 * what its later getters and fromValue fallbacks return. Focus frame and version values are read
 * as JSON instead of integers.
 */
package com.syralix.controller.param

import com.blankj.utilcode.util.GsonUtils

interface ParamRule<T : CameraParam> {

    /**
     * Each shown rule handles null by returning a fallback rather than throwing: the first
     * constant, the configured default, MEDIUM or the unknown version.
     */
    fun fromValue(value: String?): T

    interface ValueRule<T : CameraParam> : ParamRule<T> {
        /**
         * The shown getters build a new list on every read, but its elements are the same constant
         * instances each time.
         */
        val allValues: List<T>
    }

    interface RegulateRule<R : CameraParam.RegulateParam> : ParamRule<R> {

        val minValue: CameraParam.RegulateParam

        val maxValue: CameraParam.RegulateParam

        val stepValue: CameraParam.RegulateParam

        val defaultValue: CameraParam.RegulateParam

        /**
         * Replaces the whole config. The getters read it on every access, so later reads reflect
         * the new values, while objects already returned keep the old ones.
         */
        fun setConfig(config: RegulateConfig)
    }

    object OrientationRule : ValueRule<CameraParam> {

        val LANDSCAPE = CameraParam.OrientationParam(
            0
        )
        val PORTRAIT = CameraParam.OrientationParam(
            1
        )
        val LANDSCAPE_INVERTED = CameraParam.OrientationParam(
            2
        )
        val PORTRAIT_INVERTED = CameraParam.OrientationParam(
            3
        )

        override val allValues: List<CameraParam.OrientationParam>
            get() = listOf(LANDSCAPE, PORTRAIT, LANDSCAPE_INVERTED, PORTRAIT_INVERTED)

        // Unparseable input is treated as 0; only an unknown orientation falls back to PORTRAIT.
        override fun fromValue(value: String?): CameraParam {
            return allValues.find { it.orientation == value?.toIntOrNull() ?: 0 } ?: PORTRAIT
        }
    }

    object ContrastRule : RegulateRule<CameraParam.RegulateParam> {

        const val MIN_VALUE = 1
        const val MAX_VALUE = 11
        const val STEP_VALUE = 1
        const val DEFAULT_VALUE = 6

        /**
         * Starts from the constants with auto false; after setConfig, the constants no longer
         * describe what the getters return.
         */
        private var config = RegulateConfig(
            MIN_VALUE,
            MAX_VALUE,
            STEP_VALUE,
            DEFAULT_VALUE,
            false
        )

        override val minValue: CameraParam.RegulateParam
            get() = CameraParam.RegulateParam.Contrast(config.min)

        override val maxValue: CameraParam.RegulateParam
            get() = CameraParam.RegulateParam.Contrast(config.max)

        override val stepValue: CameraParam.RegulateParam
            get() = CameraParam.RegulateParam.Contrast(config.step)

        override val defaultValue: CameraParam.RegulateParam
            get() = CameraParam.RegulateParam.Contrast(config.default)

        /**
         * Any integer is wrapped as is, even outside min..max; only null or non-numeric text takes
         * config.default. For example, after setConfig(RegulateConfig(0, 20, 2, 10, true)),
         * fromValue("x") gives Contrast(10) and fromValue("25") gives Contrast(25).
         */
        override fun fromValue(value: String?): CameraParam.RegulateParam {
            return CameraParam.RegulateParam.Contrast(value?.toIntOrNull() ?: config.default)
        }

        override fun setConfig(config: RegulateConfig) {
            this.config = config
        }
    }

    object SaturationRule : RegulateRule<CameraParam.RegulateParam> {

        const val MIN_VALUE = 0
        const val MAX_VALUE = 10
        const val STEP_VALUE = 1
        const val DEFAULT_VALUE = 5
        /**
         * Same arrangement as ContrastRule, starting from 0..10 with default 5.
         */
        private var config = RegulateConfig(
            MIN_VALUE,
            MAX_VALUE,
            STEP_VALUE,
            DEFAULT_VALUE,
            false
        )

        override val minValue: CameraParam.RegulateParam
            get() = CameraParam.RegulateParam.Saturation(config.min)

        override val maxValue: CameraParam.RegulateParam
            get() = CameraParam.RegulateParam.Saturation(config.max)

        override val stepValue: CameraParam.RegulateParam
            get() = CameraParam.RegulateParam.Saturation(config.step)

        override val defaultValue: CameraParam.RegulateParam
            get() = CameraParam.RegulateParam.Saturation(config.default)

        override fun fromValue(value: String?): CameraParam.RegulateParam {
            return CameraParam.RegulateParam.Saturation(value?.toIntOrNull() ?: config.default)
        }

        override fun setConfig(config: RegulateConfig) {
            this.config = config
        }
    }

    object SharpnessRule : RegulateRule<CameraParam.RegulateParam> {
        const val MIN_VALUE = 0
        const val MAX_VALUE = 6
        const val STEP_VALUE = 1
        const val DEFAULT_VALUE = 2

        private var config = RegulateConfig(
            MIN_VALUE,
            MAX_VALUE,
            STEP_VALUE,
            DEFAULT_VALUE,
            false
        )

        override val minValue: CameraParam.RegulateParam
            get() = CameraParam.RegulateParam.Sharpness(config.min)

        override val maxValue: CameraParam.RegulateParam
            get() = CameraParam.RegulateParam.Sharpness(config.max)

        override val stepValue: CameraParam.RegulateParam
            get() = CameraParam.RegulateParam.Sharpness(config.step)

        override val defaultValue: CameraParam.RegulateParam
            get() = CameraParam.RegulateParam.Sharpness(config.default)

        override fun fromValue(value: String?): CameraParam.RegulateParam {
            return CameraParam.RegulateParam.Sharpness(value?.toIntOrNull() ?: config.default)
        }

        override fun setConfig(config: RegulateConfig) {
            this.config = config
        }
    }

    object HdrRule : ValueRule<CameraParam.OtherParam> {

        val HDR_OFF = CameraParam.OtherParam.HDR(0)
        val HDR_ON = CameraParam.OtherParam.HDR(1)

        override val allValues: List<CameraParam.OtherParam.HDR>
            get() = listOf(HDR_OFF, HDR_ON)

        override fun fromValue(value: String?): CameraParam.OtherParam {
            // Null and non-numeric input become 0, and any unmatched number also falls back to
            // HDR_OFF, so only input parsing to 1 yields HDR_ON.
            return allValues.find { it.value == value?.toIntOrNull() ?: 0 } ?: HDR_OFF
        }
    }

    object AntiFlickerRule : ValueRule<CameraParam.OtherParam> {

        val OFF = CameraParam.OtherParam.AntiFlicker(0)
        val HZ_50 = CameraParam.OtherParam.AntiFlicker(1)
        val HZ_60 = CameraParam.OtherParam.AntiFlicker(2)

        override val allValues: List<CameraParam.OtherParam.AntiFlicker>
            get() = listOf(OFF, HZ_50, HZ_60)

        override fun fromValue(value: String?): CameraParam.OtherParam {
            // Null, non-numeric and unmatched input all end at OFF; "1" gives HZ_50 and "2" gives
            // HZ_60.
            return allValues.find { it.value == value?.toIntOrNull() ?: 0 } ?: OFF
        }
    }

    object FocusFrameParamRule : ValueRule<CameraParam.OtherParam> {

        /**
         * These size codes are the fifth constructor argument of the three frames below.
         */
        val SMALL_SIZE = 0
        val MEDIUM_SIZE = 1
        val LARGE_SIZE = 2

        val SMALL = CameraParam.OtherParam.FocusFrame(
            0, 0,
            0, 0,
            SMALL_SIZE, 1
        )

        val MEDIUM = CameraParam.OtherParam.FocusFrame(
            1560, 720,
            2280, 1440,
            MEDIUM_SIZE, 1
        )

        val LARGE = CameraParam.OtherParam.FocusFrame(
            0, 0,
            0, 0,
            LARGE_SIZE, 1
        )

        override val allValues: List<CameraParam.OtherParam>
            get() = listOf(SMALL, MEDIUM, LARGE)

        /**
         * Only null or empty text gets MEDIUM. Anything else is decoded by Gson as a FocusFrame
         * JSON object and returned without matching it against allValues, so any size and
         * coordinates can come back.
         */
        override fun fromValue(value: String?): CameraParam.OtherParam {
            return if (value.isNullOrEmpty()) MEDIUM
            else GsonUtils.fromJson(value, CameraParam.OtherParam.FocusFrame::class.java)
        }
    }

    object FaceAeRule : ValueRule<CameraParam.OtherParam> {

        val FACE_AE_OFF = CameraParam.OtherParam.FaceAe(0)
        val FACE_AE_ON = CameraParam.OtherParam.FaceAe(1)

        override val allValues: List<CameraParam.OtherParam.FaceAe>
            get() = listOf(FACE_AE_OFF, FACE_AE_ON)

        override fun fromValue(value: String?): CameraParam.OtherParam {
            // As with HDR, only input parsing to 1 yields FACE_AE_ON.
            return allValues.find { it.value == value?.toIntOrNull() ?: 0 } ?: FACE_AE_OFF
        }
    }

    object VersionParamRule : ParamRule<CameraParam> {

        private val UNKNOWN_VERSION = CameraParam.VersionParam("", 0, "", 0)

        override fun fromValue(value: String?): CameraParam {
            // Non-empty text is decoded by Gson straight into a VersionParam, with no catch around
            // it, unlike RegulateConfig.from.
            return if (value.isNullOrEmpty()) UNKNOWN_VERSION
            else GsonUtils.fromJson(value, CameraParam.VersionParam::class.java)
        }
    }
}

/*
 * Models camera parameter values: tri-state support flags for toggles and auto modes, and a
 * StateParam family of enums that each map their constants to a display string resource and an
 * on/off reading. Every StateParam enum returns its enum name from getName and resolves
 * displayValueResId with an exhaustive when, so adding a constant forces a matching string branch.
 */
package com.syralix.hdp.data.entity

import androidx.annotation.StringRes
import com.syralix.hdp.R

sealed interface ParamDataEnum {

    /**
     * UNSUPPORTED is kept apart from OFF: isSupportEnable is true for OFF and ON, while isEnable
     * is true only for ON.
     */
    enum class EnableState : ParamDataEnum {
        UNSUPPORTED,
        OFF,
        ON;
        fun isEnable(): Boolean = this == ON
        fun isSupportEnable(): Boolean = this != UNSUPPORTED
    }

    enum class AutoState : ParamDataEnum {
        UNSUPPORTED,
        OFF,
        ON;

        /**
         * Compares by declaration order, UNSUPPORTED < OFF < ON, so OFF.max(ON) is ON and
         * UNSUPPORTED.max(OFF) is OFF; reordering the constants changes the result.
         */
        fun max(other: AutoState) = if (this > other) this else other
        fun isAuto(): Boolean = this == ON
        fun isSupportAuto(): Boolean = this != UNSUPPORTED
    }

    sealed interface StateParam : ParamDataEnum {
        fun getName(): String
        /**
         * The default treats every value as on. Enums that have an OFF constant override it so
         * that only OFF reads as off, which means UNKNOWN still reports true.
         */
        fun isOn(): Boolean = true

        /**
         * String resource id shown for the current value; each implementation annotates its getter
         * with StringRes.
         */
        val displayValueResId: Int

        /**
         * HARD and SOFT both count as on, because isOn only excludes OFF.
         */
        enum class HDR : StateParam {
            UNKNOWN,
            OFF,
            ON,
            HARD,
            SOFT;

            override fun getName(): String = name
            override fun isOn(): Boolean = this != OFF

            /**
             * UNKNOWN shares the generic unknown string with the other StateParam enums.
             */
            @get:StringRes
            override val displayValueResId: Int
                get() = when (this) {
                    UNKNOWN -> R.string.camera_param_value_unknown
                    OFF -> R.string.camera_param_value_off
                    ON -> R.string.camera_param_value_on
                    HARD -> R.string.camera_param_value_hdr_hard
                    SOFT -> R.string.camera_param_value_hdr_soft
                }
        }

        enum class FaceAE : StateParam {
            UNKNOWN,
            OFF,
            ON,
            ;

            override fun getName(): String = name
            override fun isOn(): Boolean = this != OFF

            @get:StringRes
            override val displayValueResId: Int
                get() = when (this) {
                    UNKNOWN -> R.string.camera_param_value_unknown
                    OFF -> R.string.camera_param_value_off
                    ON -> R.string.camera_param_value_on
                }
        }

        enum class FaceAF : StateParam {
            UNKNOWN,
            OFF,
            ON,
            ;

            override fun getName(): String = name
            override fun isOn(): Boolean = this != OFF

            @get:StringRes
            override val displayValueResId: Int
                get() = when (this) {
                    UNKNOWN -> R.string.camera_param_value_unknown
                    OFF -> R.string.camera_param_value_off
                    ON -> R.string.camera_param_value_on
                }
        }

        /**
         * HZ_50 and HZ_60 both read as on; this enum has no single ON constant.
         */
        enum class AntiFlicker : StateParam {
            UNKNOWN,
            OFF,
            HZ_50,
            HZ_60;

            override fun getName(): String = name
            override fun isOn(): Boolean = this != OFF

            @get:StringRes
            override val displayValueResId: Int
                get() = when (this) {
                    UNKNOWN -> R.string.camera_param_value_unknown
                    OFF -> R.string.camera_param_value_off
                    HZ_50 -> R.string.camera_param_value_anti_flicker_50
                    HZ_60 -> R.string.camera_param_value_anti_flicker_60
                }
        }

        enum class FocusFrame : StateParam {
            UNKNOWN,
            SMALL,
            MEDIUM,
            LARGE;

            override fun getName(): String = name
            /**
             * FocusFrame has no OFF, so it defers to the interface default and every size, UNKNOWN
             * included, reads as on.
             */
            override fun isOn(): Boolean = super.isOn()

            @get:StringRes
            override val displayValueResId: Int
                get() = when (this) {
                    UNKNOWN -> R.string.camera_param_value_unknown
                    SMALL -> R.string.camera_param_value_focus_frame_small
                    MEDIUM -> R.string.camera_param_value_focus_frame_medium
                    LARGE -> R.string.camera_param_value_focus_frame_large
                }
        }

        enum class ExposureLock : StateParam {
            UNKNOWN,
            OFF,
            ON;

            override fun getName(): String = name
            override fun isOn(): Boolean = this != OFF

            @get:StringRes
            override val displayValueResId: Int
                get() = when (this) {
                    UNKNOWN -> R.string.camera_param_value_unknown
                    OFF -> R.string.camera_param_value_off
                    ON -> R.string.camera_param_value_on
                }
        }
    }
}

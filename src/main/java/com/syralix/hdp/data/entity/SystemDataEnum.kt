/*
 * Holds device-level system enums: OTA activity state, factory build mode, key, microphone kind
 * and stream orientation. Small helpers cover the OTA checks and the degree lookup.
 */
package com.syralix.hdp.data.entity

sealed interface SystemDataEnum {
    enum class DeviceState : SystemDataEnum {
        DEFAULT, OTA_DOWNLOADING, OTA_INSTALLING;

        fun isOtaDownloading(): Boolean = this == OTA_DOWNLOADING
        fun isOtaInstalling(): Boolean = this == OTA_INSTALLING
        fun isOtaUpgrading(): Boolean = isOtaDownloading() || isOtaInstalling()
    }

    enum class FactoryMode : SystemDataEnum {
        UNKNOWN,
        RELEASE_INLAND,
        RELEASE_OVERSEA,
        DEBUG;
    }

    // 0 home 1 back
    enum class KeyEvent : SystemDataEnum {
        HOME, BACK,
    }

    enum class MicType : SystemDataEnum {
        UNKNOWN,
        USB,
        WIRED_35MM, // TRRS/TRS
    }

    enum class RtspOrientation(val degree: Int) : SystemDataEnum {
        D_0(0),
        D_90(90),
        D_180(180),
        D_270(270)
        ;

        companion object {
            /**
             * Matches the degree exactly, with no normalising, so 90 gives D_90 while 45, -90 or
             * 360 fall back to D_0.
             */
            fun fromDegree(degree: Int) = values().find { it.degree == degree } ?: D_0
        }
    }
}

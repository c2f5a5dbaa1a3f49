/*
 * Keys for requesting image and text resources: a terminal type picked from the build flavor, and
 * position keys for the splash and announcement slots.
 */
package com.syralix.http.data.constant

import android.util.Log
import com.syralix.common.utils.FlavorUtil

/**
 * Desc: 图文资源调用
 */

object HttpMediaContent {

    /**
     * Log tag used when the terminal type getter reports its choice.
     */
    private const val TAG = "HttpMediaPosition"

    /**
     * Desc: 终端类型
     */
    enum class TerminalType(val value: String) {

        MOMA_CAMERA("app_moma_camera"),

        VENUS_CAM("app_venus_cam");

        companion object {

            /**
             * Computed on every read, so each access queries FlavorUtil again and logs the result;
             * inland builds get MOMA_CAMERA, while oversea builds and any other flavor fall back
             * to VENUS_CAM.
             */
            val terminalType: TerminalType
                get() {
                    val terminalType = if (FlavorUtil.isInland()) {
                        // 国内包
                        MOMA_CAMERA
                    } else if (FlavorUtil.isOversea()) {
                        VENUS_CAM
                    } else {
                        // 默认 国际包
                        VENUS_CAM
                    }
                    Log.d(TAG, "getTerminalType: $terminalType")
                    return terminalType
                }
        }
    }

    /**
     * Desc: 位置标识Key
     */
    enum class Position(val value: String) {

        SPLASH("p00032"),

        ANNOUNCEMENT("p00033");

    }
}

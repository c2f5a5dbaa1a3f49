/*
 * Defines camera mode and status-behaviour codes, plus a CameraMode pair whose stringResId maps
 * the mode to a label resource.
 */
package com.syralix.protocol.wifi

import com.syralix.protocol.R

const val CAPTURE_MODE = 0

const val LIVE_MODE = 1

const val RECORD_MODE = 2


const val STATUS_BEHAVIOR_SWITCH = -1

const val STATUS_BEHAVIOR_TURN_OFF = 0

const val STATUS_BEHAVIOR_TURN_ON = 1

const val STATUS_BEHAVIOR_PAUSE = 2

data class CameraMode(
    val mode: Int = -1,
    var status: Int = STATUS_BEHAVIOR_TURN_OFF
) {
    /**
     * Unknown modes, including the default -1, yield -1 instead of a resource id.
     */
    val stringResId: Int
        get() {
            return when (mode) {
                CAPTURE_MODE -> R.string.capture
                LIVE_MODE -> R.string.live
                RECORD_MODE -> R.string.record
                else -> -1
            }
        }
}

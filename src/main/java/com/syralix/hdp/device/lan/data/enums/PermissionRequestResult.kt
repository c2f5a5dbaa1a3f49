/*
 * Groups the integer result codes for permission requests; projection uses 0 to 3, and control
 * continues the numbering at 4.
 */
package com.syralix.hdp.device.lan.data.enums

sealed class PermissionRequestResult {
    object ProjectionRequestResult : PermissionRequestResult() {
        const val RESULT_ACCEPT = 0
        const val RESULT_REJECT = 1
        const val RESULT_REACHED_DEVICE_LIMIT = 2
        const val RESULT_REACHED_LAYER_LIMIT = 3
    }

    object ControlRequestResult : PermissionRequestResult() {
        const val RESULT_REJECT_REMOTE_CONTROL_ON = 4
    }
}

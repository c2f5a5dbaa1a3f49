/*
 * Turns remote-control authorization rejections into toast string resources, and shows a generic
 * failure toast when starting projection fails. The when over RejectReason is an expression with
 * no else branch, so it must list every reason. A new enum value therefore breaks compilation
 * until it is handled here. Several reasons share the generic failure text.
 */
package com.syralix.devicescontroller

import android.util.Log
import androidx.annotation.StringRes
import com.telbetia.comm.wlan.data.RejectReason
import com.syralix.common.utils.ToastUtils
import com.syralix.hdp.device.lan.event.LanDeviceEvent

object RemoteControlManager {
    private const val TAG = "RemoteControlManager"
    fun showProjectionStartFailedToast() {
        Log.d(TAG, "showProjectionStartFailed: ")
        ToastUtils.show(R.string.toast_enter_remote_control_feature_failed)
    }

    @StringRes
    fun getAuthRejectToastResId(event: LanDeviceEvent.AuthReject): Int {
        return when (event.reason) {
            RejectReason.FEATURE_CLOSED -> {
                R.string.toast_auth_reject_on_remote_control_by_feature_closed
            }

            // Any message other than 4 falls back to the same generic failure text that TIME_OUT
            // uses.
            RejectReason.FEATURE_UNAVAILABLE -> {
                // message code 4: control is blocked by the remote safeguard
                if (event.message == 4)
                    R.string.toast_auth_reject_on_remote_control_by_remote_safeguard
                else R.string.toast_enter_remote_control_feature_failed
            }

            RejectReason.USER_REJECT -> {
                R.string.toast_auth_reject_on_remote_control_by_user
            }

            RejectReason.MAX_FEATURE_CONNECTION, RejectReason.MAX_CONNECTION -> {
                R.string.toast_auth_reject_on_remote_control_by_feature_occupied
            }

            RejectReason.TIME_OUT -> {
                R.string.toast_enter_remote_control_feature_failed
            }
        }
    }
}

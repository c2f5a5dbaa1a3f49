/*
 * Maps a runtime authority request for one feature to an AuthStatus, and tells the client listener
 * why a grant is refused. A failed request is classified by its code. A successful one is read as
 * a Boolean grant, and a grant only counts once checkControlActivation also succeeds.
 */
package com.telbetia.comm.wlan.core

import com.telbetia.comm.wlan.data.AuthStatus
import com.telbetia.comm.wlan.data.DeviceInfo
import com.telbetia.comm.wlan.data.Feature
import com.telbetia.comm.wlan.data.RejectReason
import com.telbetia.comm.wlan.utils.WLog

/**
 * Change media authority at runtime: no need connect again but must be connected.
 */
@Suppress("CheckResult")
internal suspend fun ClientImpl.requestChangeFeatureAuthority(
    deviceInfo: DeviceInfo, feature: Feature
): AuthStatus {
    WLog.d("Client", "requestChangeFeatureAuthority: deviceInfo = $deviceInfo, feature = $feature")
    val result = doRequestFeatureAuthority(feature)
    // The status stays UNAUTHORIZED for any failure code other than 11 or 12, and when the result
    // item is not a Boolean.
    var status = AuthStatus.UNAUTHORIZED
    if (!result.isSuccess) {
        when (result.code) {
            11 -> {
                status = AuthStatus.TIMEOUT
            }
            12 -> {
                status = if (result.msg == RejectReason.FEATURE_CLOSED.name) {
                    AuthStatus.FEATURE_CLOSED
                } else {
                    AuthStatus.REJECT
                }
            }
        }
        return status
    }
    val authority = result.getResultItemCurrent()
    // A missing or non-numeric value gives 0, so only a value of "1" selects USER_REJECT below.
    val reason = result.getResultItemValue()?.toString()?.toIntOrNull() ?: 0
    if (authority is Boolean) {
        if (authority) {
            // enable service status: check current status if is available.
            val data = checkControlActivation(feature)
            if (data.isSuccess) {
                status = AuthStatus.AUTHORIZED
            } else {
                // The returned status stays UNAUTHORIZED here even though authority was granted.
                clientListener?.onAuthorizeRejection(RejectReason.FEATURE_UNAVAILABLE, feature, 4)
            }
        } else {
            status = AuthStatus.REJECT
            val rejectReason = if (reason == 1) {
                RejectReason.USER_REJECT
            } else {
                RejectReason.FEATURE_UNAVAILABLE
            }
            clientListener?.onAuthorizeRejection(rejectReason, feature, reason)
        }
    }
    return status
}

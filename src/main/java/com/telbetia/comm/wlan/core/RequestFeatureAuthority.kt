/*
 * Drives the connection through its authorization states for a feature, reports each state through
 * onConnectStatusChanged, and returns true only when the connection ends ACTIVE. WAIT_AUTH is
 * always reported first. A granted authority then passes through AUTHORIZED before
 * checkControlActivation decides between ACTIVE and INACTIVE.
 */
package com.telbetia.comm.wlan.core

import com.telbetia.comm.wlan.data.ConnectStatus
import com.telbetia.comm.wlan.data.DeviceInfo
import com.telbetia.comm.wlan.data.Feature
import com.telbetia.comm.wlan.data.RejectReason
import com.telbetia.comm.wlan.utils.WLog

/**
 * Requests the authority of [feature] and reports each step through the connect status.
 * Without a feature the business is treated as initialized right away.
 */
@Suppress("CheckResult")
internal suspend fun ClientImpl.requestFeatureAuthority(
    deviceInfo: DeviceInfo, feature: Feature?
): Boolean {
    WLog.d("Client", "requestFeatureAuthority: deviceInfo = $deviceInfo, feature = $feature")
    // now requesting feature authority
    onConnectStatusChanged(deviceInfo, ConnectStatus.WAIT_AUTH)
    // No feature means nothing to authorize, so the connection goes straight from WAIT_AUTH to
    // ACTIVE.
    if (feature == null) {
        onConnectStatusChanged(deviceInfo, ConnectStatus.ACTIVE)
        return true
    }
    val result = doRequestFeatureAuthority(feature)
    if (!result.isSuccess) {
        onConnectStatusChanged(deviceInfo, ConnectStatus.UNAUTHORIZED)
    }
    val authority = result.getResultItemCurrent()
    // A null or non-numeric value becomes 0, which leads to the REJECT branch below.
    val reason = result.getResultItemValue()?.toString()?.toIntOrNull() ?: 0
    if (authority is Boolean) {
        if (authority) {
            // authority granted
            onConnectStatusChanged(deviceInfo, ConnectStatus.AUTHORIZED)
            // check current status that service if is available.
            val data = checkControlActivation(feature)
            return if (data.isSuccess) {
                onConnectStatusChanged(
                    deviceInfo, ConnectStatus.ACTIVE
                )
                true
            } else {
                onConnectStatusChanged(
                    deviceInfo, ConnectStatus.INACTIVE
                )
                false
            }
        }
        // A refusal with reason 1 is reported as UNAUTHORIZED. Any other reason is reported as
        // REJECT, carrying FEATURE_UNAVAILABLE and the reason number as text; for example, reason
        // 0 gives "0".
        if (reason == 1) {
            onConnectStatusChanged(deviceInfo, ConnectStatus.UNAUTHORIZED)
        } else {
            onConnectStatusChanged(
                deviceInfo,
                ConnectStatus.REJECT,
                RejectReason.FEATURE_UNAVAILABLE.name,
                reason.toString()
            )
        }
    }
    return false
}

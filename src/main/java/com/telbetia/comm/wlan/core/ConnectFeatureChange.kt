/*
 * Gets permission for a feature on a connected device and reuses a grant the device record already
 * holds. Only a feature the record lacks leads to requestChangeFeatureAuthority. A successful
 * grant is stored in the record, so later calls return AUTHORIZED without a request.
 */
package com.telbetia.comm.wlan.core

import com.telbetia.comm.wlan.data.AuthStatus
import com.telbetia.comm.wlan.data.DeviceInfo
import com.telbetia.comm.wlan.data.Feature
import com.telbetia.comm.wlan.utils.WLog

internal suspend fun ClientImpl.changeConnectFeatureStatus(deviceInfo: DeviceInfo, feature: Feature): AuthStatus {
    // TIMEOUT is only a starting value, and every branch below replaces it.
    var result = AuthStatus.TIMEOUT
    WLog.d("Client", "changeConnectFeature: deviceInfo = $deviceInfo, " +
            "isConnected = ${deviceInfo.isConnected}, feature = $feature")
    if (!deviceInfo.isConnected) {
        result = AuthStatus.DISCONNECTED
    } else {
        val record = deviceInfo.record
        WLog.d("Client", "record = $record")
        result = if (record != null && record.hasFeature(feature)) {
            AuthStatus.AUTHORIZED
        } else {
            // With no record the request still goes out, but a grant is not stored.
            record?.requestFeature = feature
            requestChangeFeatureAuthority(deviceInfo, feature).apply {
                if (isSuccess && record != null) {
                    record.addFeature(feature)
                }
            }
        }
    }
    if (result.isSuccess) {
        WLog.d("Client", "changeConnectFeature: feature = $feature, result = $result")
    } else {
        // A result that is not a success is logged at error level.
        WLog.e("Client", "changeConnectFeature: feature = $feature, result = $result")
    }
    return result
}

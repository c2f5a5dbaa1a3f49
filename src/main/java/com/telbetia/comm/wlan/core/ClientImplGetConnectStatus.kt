/*
 * Suspends the caller until an observer on the device's record reports a connection status, and
 * falls back to a CONNECT_TIMEOUT status after five seconds.
 */
package com.telbetia.comm.wlan.core

import com.telbetia.comm.wlan.data.ConnectStatus
import com.telbetia.comm.wlan.data.DeviceInfo
import com.telbetia.comm.wlan.utils.WLog
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

/**
 * 获取连接状态
 *
 */
internal suspend fun ClientImpl.getConnectStatus(deviceInfo: DeviceInfo): ConnectStatus {
    return withTimeoutOrNull(5000) {
        suspendCancellableCoroutine { continuation ->
            if (deviceInfo.record == null) {
                WLog.e("Client", "getConnectStatus: record is null")
            }
            // With a null record no observer is installed, so this call can only end through the
            // five-second timeout.
            deviceInfo.record?.statusObserver = connectStatusObserver(deviceInfo, continuation)
        }
    } ?: ConnectStatus(ConnectStatus.CONNECT_TIMEOUT)
}

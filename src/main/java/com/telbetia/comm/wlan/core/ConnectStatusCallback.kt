/*
 * Turns a callback-style status report into a coroutine result: invoking it resumes the held
 * continuation with a ConnectStatus built from the status code and reason. The info argument is
 * not used, and only the constructor's deviceInfo is logged.
 */
package com.telbetia.comm.wlan.core

import com.telbetia.comm.wlan.data.ConnectStatus
import com.telbetia.comm.wlan.data.DeviceInfo
import com.telbetia.comm.wlan.utils.WLog
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class ConnectStatusCallback(
    private val deviceInfo: DeviceInfo,
    private val continuation: CancellableContinuation<ConnectStatus>
) : (DeviceInfo, Int, String?) -> Unit {
    override fun invoke(info: DeviceInfo, status: Int, reason: String?) {
        WLog.d("Client", "getConnectStatus: deviceInfo = $deviceInfo, status = $status, reason = $reason")
        continuation.resume(ConnectStatus(status).also {
            it.message = reason
        })
    }
}

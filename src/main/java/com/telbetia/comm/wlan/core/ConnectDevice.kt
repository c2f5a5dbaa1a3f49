/*
 * Opens a TCP connection to the device's IP on a fixed port, then asks the device for its
 * connection status before treating the link as live. On success the channel goes to onConnected
 * and the event-loop group is tied to the channel's close. Failure paths report a status unless
 * cancelled, wait 500 ms, release the device and shut the group down.
 */
package com.telbetia.comm.wlan.core

import com.blankj.utilcode.util.NetworkUtils
import com.telbetia.comm.wlan.data.ConnectStatus
import com.telbetia.comm.wlan.data.Constants
import com.telbetia.comm.wlan.data.DeviceInfo
import com.telbetia.comm.wlan.data.TransCode
import com.telbetia.comm.wlan.utils.WLog
import com.telbetia.comm.wlan.utils.dispatchOnMainImd
import io.netty.bootstrap.Bootstrap
import io.netty.channel.Channel
import io.netty.channel.ChannelFuture
import kotlinx.coroutines.delay
import java.util.concurrent.CancellationException

internal suspend fun ClientImpl.connectDevice(bootstrap: Bootstrap, deviceInfo: DeviceInfo): Boolean {
    try {
        // sync() blocks the calling thread until the attempt completes and rethrows a failure
        // cause, so a refused connect goes to the catch block.
        val future: ChannelFuture = bootstrap.connect(deviceInfo.ip, Constants.COMM_PORT).sync()
        WLog.d("Client", "connect: after")
        if (future.isSuccess) {
            WLog.d("Client", "connect success, device: $deviceInfo")
            val getConnectStatus: ConnectStatus = getConnectStatus(deviceInfo)
            if (getConnectStatus.status == TransCode.SUCCESS) {
                val channel: Channel = future.channel()
                // Once the link is live, the group is shut down when the channel closes instead of
                // at the end of this function.
                channel.closeFuture().addListener { bootstrap.config().group().shutdownGracefully() }
                onConnected(deviceInfo, channel)
                return true
            } else {
                WLog.e("Client", "connect: ${getConnectStatus.status}")
                // Translate the device's refusal reason into a connect status code
                val status = when (getConnectStatus.status) {
                    TransCode.ERROR_TIMEOUT -> ConnectStatus.CONNECT_TIMEOUT
                    TransCode.ERROR_REJECT -> ConnectStatus.REJECT
                    else -> ConnectStatus.CONNECT_FAILED
                }
                // For example, ERROR_REJECT becomes REJECT, and the device's status object is
                // passed along with it.
                dispatchOnMainImd(connectStatusBlock(deviceInfo, status, getConnectStatus))
            }
        } else {
            WLog.e("Client", "connect: ${future.cause()?.message}")
            future.cause().printStackTrace()
            dispatchOnMainImd(connectFailedBlock(deviceInfo))
            val availableByPing: Boolean = NetworkUtils.isAvailableByPing(deviceInfo.ip)
            WLog.e("Client", "connect: ping = $availableByPing, ip = ${deviceInfo.ip}")
        }
        delay(500)
        deviceInfo.release()
    } catch (e: Exception) {
        WLog.e("Client", "connect: ${e.message}")
        e.printStackTrace()
        // Cancellation skips the failure notification but still gets the ping log, delay and
        // release.
        if (e !is CancellationException) {
            onConnectStatusChanged(deviceInfo, ConnectStatus.CONNECT_FAILED)
        }
        val availableByPing = NetworkUtils.isAvailableByPing(deviceInfo.ip)
        WLog.e("Client", "connect: ping = $availableByPing, ip = ${deviceInfo.ip}")
        delay(500)
        deviceInfo.release()
    }
    // Reached only on failure paths, because the success path returns early and leaves the group
    // running.
    bootstrap.config().group().shutdownGracefully()
    return false
}

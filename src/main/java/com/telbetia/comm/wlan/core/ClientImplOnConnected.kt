/*
 * Runs once a Host control channel is up. It stores the channel on the device record, reports the
 * connected-device and CONNECTED changes, then asks for feature authority and releases the device
 * when that is refused.
 */
package com.telbetia.comm.wlan.core

import com.telbetia.comm.wlan.data.ConnectStatus
import com.telbetia.comm.wlan.data.DeviceInfo
import com.telbetia.comm.wlan.utils.WLog
import io.netty.channel.Channel
import kotlinx.coroutines.delay

/**
 * 设备连接了手机，已经建立TCP连接
 * Host的控制通道建立了
 */
internal suspend fun ClientImpl.onConnected(deviceInfo: DeviceInfo, channel: Channel) {
    WLog.i("Client", "onConnected: deviceInfo = $deviceInfo")
    deviceInfo.record?.channel = channel
    onConnectedDeviceChanged()
    onConnectStatusChanged(deviceInfo, ConnectStatus.CONNECTED)
    // takeIf turns a false answer into null, so only a true grant returns early; the channel is
    // already stored and CONNECTED already reported before this check.
    val granted = requestFeatureAuthority(deviceInfo, deviceInfo.record?.requestFeature).takeIf { it }
    if (granted != null) {
        return
    }
    // 功能权限未获得时延迟后释放连接
    delay(500)
    deviceInfo.release()
}

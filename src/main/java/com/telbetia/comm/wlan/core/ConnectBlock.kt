/*
 * Connects the client to a device over TCP with Netty and returns whether the connection
 * succeeded. If the device is already connected, it returns true at once. Otherwise it calls
 * disconnectAll, attaches a new connect record for the requested feature and dispatches
 * connectMainBlock. It then builds a bootstrap whose handler comes from the device and hands it to
 * doConnect.
 */
package com.telbetia.comm.wlan.core

import com.blankj.utilcode.util.NetworkUtils
import com.telbetia.comm.wlan.data.DeviceInfo
import com.telbetia.comm.wlan.data.Feature
import com.telbetia.comm.wlan.utils.WLog
import com.telbetia.comm.wlan.utils.dispatchOnMainImd
import io.netty.bootstrap.Bootstrap
import io.netty.channel.ChannelOption
import io.netty.channel.nio.NioEventLoopGroup
import io.netty.channel.socket.nio.NioSocketChannel

internal suspend fun ClientImpl.connectBlock(deviceInfo: DeviceInfo, feature: Feature): Boolean {
    WLog.i(
        "Client",
        "connect: deviceInfo = ${deviceInfo}, activeServersCount = ${ServerDeviceManager.getActiveServers().size}"
    )

    // An already-connected device returns true before disconnectAll runs, so its record and the
    // other connections stay as they are.
    if (deviceInfo.isConnected) {
        WLog.w("Client", "device has connected")
        return true
    }
    WLog.d("Client", "device not connected")
    disconnectAll()
    // The feature is stored both as the requested feature and as the record's first added feature.
    val connectRecord = ServerDeviceManager.ConnectRecord().apply {
        requestFeature = feature
        addFeature(feature)
    }
    deviceInfo.record = connectRecord
    dispatchOnMainImd { connectMainBlock(deviceInfo) }
    val client = Bootstrap().apply {
        // Each call that gets past the early return creates its own event loop group.
        val nioEventLoopGroup = NioEventLoopGroup()
        group(nioEventLoopGroup)
            .channel(NioSocketChannel::class.java)
            .option(ChannelOption.SO_KEEPALIVE, true)
            .option(ChannelOption.TCP_NODELAY, true)
            .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, 5000)
            .handler(
                deviceInfo.connectHandler(disconnectCallback(), this@connectBlock)
            )
    }
    WLog.d("Client", "connect: before")
    val ping = NetworkUtils.isAvailableByPing(deviceInfo.ip)
    WLog.d("Client", "connect: ping = $ping, ip = ${deviceInfo.ip}")
    return doConnect(client, deviceInfo)
}

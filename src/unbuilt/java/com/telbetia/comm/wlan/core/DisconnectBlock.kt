package com.telbetia.comm.wlan.core

import com.telbetia.comm.wlan.data.DeviceInfo

/**
 * Forwards each disconnect of a device to impl.onDisconnected.
 */
private class DisconnectBlock(private val impl: ClientImpl) : ((DeviceInfo) -> Unit) {
    override fun invoke(deviceInfo: DeviceInfo) {
        impl.onDisconnected(deviceInfo)
    }
}

/*
 * Handles device disconnects. A function object passes each DeviceInfo to onDisconnected.
 * disconnectBlock releases the whole device when no feature is given, or else removes one feature
 * from its record and ends that feature's use.
 */
package com.telbetia.comm.wlan.core

import com.telbetia.comm.wlan.data.DeviceInfo
import com.telbetia.comm.wlan.data.Feature
import com.telbetia.comm.wlan.utils.WLog

private class DisconnectBlock(private val impl: ClientImpl) : ((DeviceInfo) -> Unit) {
    override fun invoke(deviceInfo: DeviceInfo) {
        impl.onDisconnected(deviceInfo)
    }
}

internal fun ClientImpl.disconnectCallback(): (DeviceInfo) -> Unit = DisconnectBlock(this)

internal suspend fun ClientImpl.disconnectBlock(
    deviceInfo: DeviceInfo,
    feature: Feature?,
) {
    WLog.d("Client", "onDisconnected: $deviceInfo, feature = $feature")
    // On this path no per-feature cleanup runs.
    if (feature == null) {
        deviceInfo.release()
        return
    }

    deviceInfo.record?.removeFeature(feature)

    finishFeatureUse(feature)
}

package com.telbetia.comm.wlan.core

import com.telbetia.comm.wlan.data.DeviceInfo
import com.telbetia.comm.wlan.data.Feature
import com.telbetia.comm.wlan.utils.WLog

suspend fun ClientImpl.disconnectBlock(
    deviceInfo: DeviceInfo,
    feature: Feature?,
) {
    WLog.d("Client", "onDisconnected: $deviceInfo, feature = $feature")
    // A null feature releases the whole device; otherwise only that feature is removed from its
    // record.
    if (feature == null) {
        deviceInfo.release()
        return
    }

    deviceInfo.record?.removeFeature(feature)

    finishFeatureUse(feature)
}

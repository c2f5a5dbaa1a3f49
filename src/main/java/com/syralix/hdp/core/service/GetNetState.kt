/*
 * Reads the device's network state by sending the protocol's netInfo command through
 * tryGetNetState.
 */
package com.syralix.hdp.core.service

import com.syralix.common.global.dispatchOnIo
import com.syralix.hdp.data.entity.DeviceDataEntity

/**
 * 设备管理系统 - 2.0 - 获取设备网络状态.
 */
internal suspend fun V2DeviceService.getNetState(): DeviceDataEntity.Network.NetState? {
    return dispatchOnIo {
        val cmdProtocol = protocol.netInfo
        // Passing true makes tryGetNetState hand any parsed state to the mapper.
        tryGetNetState(cmdProtocol, true)
    }
}

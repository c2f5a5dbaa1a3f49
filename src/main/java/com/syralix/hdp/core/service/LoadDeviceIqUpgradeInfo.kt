/*
 * Reads the device upgrade data, keeps its first DeviceIqUpgradeInfo entry, and hands that entry
 * to the mapper on the main dispatcher before returning it.
 */
package com.syralix.hdp.core.service

import com.syralix.common.global.dispatchOnMainImd
import com.syralix.hdp.data.entity.DeviceDataEntity

internal suspend fun V2DeviceService.loadDeviceIqUpgradeInfo():
        DeviceDataEntity.Upgrade.DeviceIqUpgradeInfo? {
    val data = getData(protocol.deviceUpgradeInfo) ?: return null

    // Returns null when parsing yields no entry of that type.
    val info = protocol.parseDeviceUpgradeInfoDto(
        protocol.deviceIqUpgradeInfo,
        data
    ).filterIsInstance<DeviceDataEntity.Upgrade.DeviceIqUpgradeInfo>().firstOrNull()
        ?: return null

    dispatchOnMainImd { mapper.onGetDeviceData(info) }
    return info
}

/*
 * Fetches the deviceUpgradeInfo DTO and parses it against deviceSystemUpgradeInfo. It keeps the
 * first DeviceSystemUpgradeInfo entry and also reports that entry to mapper before returning it.
 */
package com.syralix.hdp.core.service

import com.syralix.common.global.dispatchOnMainImd
import com.syralix.hdp.data.entity.DeviceDataEntity

suspend fun V2DeviceService.fetchDeviceSystemUpgradeInfo(): DeviceDataEntity.Upgrade.DeviceSystemUpgradeInfo? {
    return when (val dto = getData(protocol.deviceUpgradeInfo)) {
        null -> null
        else -> {
            // The parse yields a sequence of entries that may mix types. Only the first entry of
            // the wanted type is kept, and the result is null when none match.
            protocol.parseDeviceUpgradeInfoDto(protocol.deviceSystemUpgradeInfo, dto)
                .filterIsInstance<DeviceDataEntity.Upgrade.DeviceSystemUpgradeInfo>()
                .firstOrNull()
                .also {
                    // Report the parsed info to the mapper on the main thread
                    if (it != null) {
                        dispatchOnMainImd {
                            mapper.onGetDeviceData(it)
                        }
                    }
                }
        }
    }
}

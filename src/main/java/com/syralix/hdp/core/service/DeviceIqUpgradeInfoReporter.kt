/*
 * Forwards the held upgrade info entity to the service mapper's onGetDeviceData on each report
 * call.
 */
package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.DeviceDataEntity

class DeviceIqUpgradeInfoReporter(
    private val service: V1DeviceService,
    private val info: DeviceDataEntity.Upgrade.DeviceIqUpgradeInfo
) {
    suspend fun report() {
        service.mapper.onGetDeviceData(info)
    }
}

/*
 * Sends an upgrade state to the same mapper callback other entities use.
 */
package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.DeviceDataEntity

suspend fun V1DeviceService.reportUpgradeState(state: DeviceDataEntity.Upgrade.DeviceUpgradeState) =
    mapper.onGetDeviceData(state)

/*
 * Starts an OTA upgrade flow by reporting to the mapper an upgrade state of the given type at
 * progress 0.0 in CONFIG_NETWORK, returning the mapper's result.
 */
package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.DeviceDataEntity
import com.syralix.hdp.data.entity.OtaDataEnum

internal suspend fun V1DeviceService.mapTriggerOtaUpgrade(category: OtaDataEnum.UpgradeType): Boolean {
	return mapper.onNotifyDeviceData(
		DeviceDataEntity.Upgrade.DeviceUpgradeState(
			upgradeType = category,
			progress = 0.0,
			state = OtaDataEnum.UpgradeState.CONFIG_NETWORK
		)
	)
}

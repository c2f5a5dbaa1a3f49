/*
 * Fetches upgrade information for the device: system and IQ upgrade info only when the compat
 * manager supports each, then both upgrade states always.
 */
package com.syralix.hdp.core.service

import com.syralix.hdp.core.compat.DeviceCompatManager

internal suspend fun V1DeviceService.initUpgradeInfo(compatManager: DeviceCompatManager) {
	if (compatManager.isSupportUpgradeSystem() == true) {
		getDeviceSystemUpgradeInfo()
	}
	if (compatManager.isSupportUpgradeIQ() == true) {
		getDeviceIqUpgradeInfo()
	}
	getDeviceUpgradeState()
	getUpperDeviceUpgradeState()
}

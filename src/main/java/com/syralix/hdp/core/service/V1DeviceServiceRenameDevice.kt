/*
 * Passes the new device name to the mapper and returns the mapper's Boolean result.
 */
package com.syralix.hdp.core.service

internal suspend fun V1DeviceService.mapRenameDevice(deviceName: String): Boolean {
	return mapper.onRenameDevice(name = deviceName)
}

/*
 * Forwards a mic volume level to the mapper, passing audioSource as its index argument.
 */
package com.syralix.hdp.core.service

internal suspend fun V1DeviceService.mapSetMicVolume(level: Double, audioSource: Int): Boolean {
	return mapper.onSetMicVolume(
		curValue = level,
		index = audioSource
	)
}

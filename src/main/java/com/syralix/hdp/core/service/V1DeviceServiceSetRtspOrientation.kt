/*
 * Passes an RTSP orientation setting to the mapper and returns the mapper's Boolean outcome.
 */
package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.SystemDataEnum

internal suspend fun V1DeviceService.mapSetRtspOrientation(orientation: SystemDataEnum.RtspOrientation): Boolean {
	return mapper.onSetRtspOrientation(orientation)
}

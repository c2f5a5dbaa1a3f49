/*
 * Hands a focus frame value to the mapper's focus-frame setter and returns the Boolean the mapper
 * reports.
 */
package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.DeviceDataEntity

internal suspend fun V1DeviceService.mapSetFocusFrame(value: DeviceDataEntity.CameraParam.StateList.FocusFrame): Boolean {
	return mapper.onSetFocusFrame(focusFrame = value)
}

/*
 * Hands the given entity unchanged to mapper.onGetDeviceData, exactly as notifyZoom does.
 */
package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.DeviceDataEntity

suspend fun V1DeviceService.notifyZoomResult(entity: DeviceDataEntity) {
    mapper.onGetDeviceData(entity)
}

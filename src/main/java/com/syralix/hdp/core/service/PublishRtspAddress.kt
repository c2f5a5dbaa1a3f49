/*
 * Passes the given entity, whatever its subtype, straight to the mapper's onGetDeviceData.
 */
package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.DeviceDataEntity

internal suspend fun V1DeviceService.publishRtspAddress(deviceData: DeviceDataEntity) {
    mapper.onGetDeviceData(deviceData)
}

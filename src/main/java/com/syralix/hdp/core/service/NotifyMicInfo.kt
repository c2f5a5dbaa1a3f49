/*
 * Hands a parsed device data entity to the mapper's onGetDeviceData callback.
 */
package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.DeviceDataEntity

internal suspend fun V1DeviceService.notifyMicInfo(entity: DeviceDataEntity) {
    mapper.onGetDeviceData(entity)
}

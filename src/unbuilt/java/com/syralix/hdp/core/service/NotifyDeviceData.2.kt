package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.DeviceDataEntity

internal suspend fun V1DeviceService.notifyDeviceData(entity: DeviceDataEntity) {
    // The entity is forwarded unchanged to the mapper, the same path as notifyMicInfo.
    mapper.onGetDeviceData(entity)
}

/*
 * Forwards the given entity unchanged to mapper.onGetDeviceData.
 */
package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.DeviceDataEntity

suspend fun V1DeviceService.saturationNotifyResult(dataEntity: DeviceDataEntity) {
    mapper.onGetDeviceData(dataEntity)
}

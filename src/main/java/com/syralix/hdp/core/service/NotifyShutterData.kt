/*
 * Hands a shutter device-data entity straight to the mapper's onGetDeviceData.
 */
package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.DeviceDataEntity

/**
 * 将快门数据交给 mapper 处理
 */
suspend fun V1DeviceService.notifyShutterData(deviceData: DeviceDataEntity) {
    mapper.onGetDeviceData(deviceData)
}

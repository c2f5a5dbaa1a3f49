/*
 * Passes a joined shutter result to the mapper through onGetDeviceData.
 */
package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.DeviceDataEntity

/**
 * 将拼接后的快门结果交给 mapper 处理
 */
suspend fun V1DeviceService.notifyShutterResult(deviceData: DeviceDataEntity) {
    mapper.onGetDeviceData(deviceData)
}

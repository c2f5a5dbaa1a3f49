/*
 * Passes a device data entity straight to the service mapper's onGetDeviceData.
 */
package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.DeviceDataEntity

/**
 * @Description 通知 WB 设备数据
 */
internal suspend fun V1DeviceService.notifyWbDeviceData(data: DeviceDataEntity) {
    mapper.onGetDeviceData(data)
}

/*
 * Forwards a device data entity to the service's mapper through onGetDeviceData.
 */
package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.DeviceDataEntity

/**
 * 通知获取到了设备数据
 */
internal fun V1DeviceService.notifyDeviceEntity(entity: DeviceDataEntity) {
    mapper.onGetDeviceData(entity)
}

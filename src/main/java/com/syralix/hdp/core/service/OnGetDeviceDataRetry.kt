/*
 * Passes a device data entity to the mapper's onGetDeviceData, the same mapper call that the
 * non-retry onGetDeviceData makes.
 */
package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.DeviceDataEntity

/**
 * 将获取到的设备数据实体交给映射器处理
 *
 * @param deviceDataEntity 设备数据实体
 */
internal suspend fun V1DeviceService.onGetDeviceDataRetry(deviceDataEntity: DeviceDataEntity) {
    mapper.onGetDeviceData(deviceDataEntity)
}

/*
 * Hands a received device data entity straight to the service's mapper as a suspending call, with
 * no checks or changes.
 */
package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.DeviceDataEntity

/**
 * 将获取到的设备数据实体交给映射器处理
 *
 * @param deviceDataEntity 设备数据实体
 */
internal suspend fun V1DeviceService.onGetDeviceData(deviceDataEntity: DeviceDataEntity) {
    mapper.onGetDeviceData(deviceDataEntity)
}

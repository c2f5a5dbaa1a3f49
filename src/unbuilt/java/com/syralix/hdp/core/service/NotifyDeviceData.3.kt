package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.DeviceDataEntity

/**
 * @Description 通知设备数据
 */
internal suspend fun V1DeviceService.notifyDeviceData(data: DeviceDataEntity) {
    // Delivery goes to mapper; callers choose the dispatcher it runs on.
    mapper.onGetDeviceData(data)
}

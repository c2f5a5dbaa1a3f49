package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.DeviceDataEntity

/**
 * @Description 通知设备数据
 * Callers here invoke this through dispatchOnMainImd; they choose the dispatcher it runs on.
 */
internal fun V1DeviceService.notifyDeviceData(data: DeviceDataEntity) {
    // The entity is forwarded unchanged to the mapper, the same path as notifyMicInfo.
    mapper.onGetDeviceData(data)
}

package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.DeviceDataEntity

/**
 * 通知获取到了设备系统版本
 */
internal fun V1DeviceService.notifyDeviceSystemVersion(data: DeviceDataEntity.System.DeviceSystemVersion) =
    mapper.onGetDeviceData(data)

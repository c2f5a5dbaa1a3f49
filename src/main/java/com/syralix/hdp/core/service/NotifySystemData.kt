package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.DeviceDataEntity

/**
 * 获取 <b>设备版本信息</b> 时，通知数据
 * @param data System
 */
internal fun V1DeviceService.notifySystemData(data: DeviceDataEntity.System) {
    // Calls the mapper on the caller's thread, with no dispatcher switch here.
    mapper.onGetDeviceData(data)
}

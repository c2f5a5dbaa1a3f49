/*
 * Hands the given device data straight to mapper.onGetDeviceData.
 */
package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.DeviceDataEntity

/**
 * 设备SN特征值读取结果的通知
 */
fun V1DeviceService.notifyDeviceSNMain(result: DeviceDataEntity) {
    mapper.onGetDeviceData(result)
}

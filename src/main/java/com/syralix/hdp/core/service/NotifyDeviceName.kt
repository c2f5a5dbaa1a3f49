/*
 * Passes the name straight to mapper.onGetDeviceData, on the caller's thread.
 */
package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.DeviceDataEntity

fun V2DeviceService.notifyDeviceName(name: DeviceDataEntity.System.DeviceName) {
    mapper.onGetDeviceData(name)
}

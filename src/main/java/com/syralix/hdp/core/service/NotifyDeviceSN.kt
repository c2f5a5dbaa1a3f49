/*
 * Passes the serial straight to mapper.onGetDeviceData, on the caller's thread.
 */
package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.DeviceDataEntity

fun V2DeviceService.notifyDeviceSN(sn: DeviceDataEntity.System.DeviceSN) {
    mapper.onGetDeviceData(sn)
}

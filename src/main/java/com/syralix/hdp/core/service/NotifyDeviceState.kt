/*
 * Passes the state straight to mapper.onGetDeviceData, on the caller's thread.
 */
package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.DeviceDataEntity

fun V2DeviceService.notifyDeviceState(state: DeviceDataEntity.System.DeviceState) {
    mapper.onGetDeviceData(state)
}

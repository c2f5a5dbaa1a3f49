/*
 * Hands a device entity straight to mapper.onGetDeviceData, with no dispatching.
 */
package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.DeviceDataEntity

private fun V1DeviceService.notifyDeviceName(entity: DeviceDataEntity) {
    mapper.onGetDeviceData(entity)
}

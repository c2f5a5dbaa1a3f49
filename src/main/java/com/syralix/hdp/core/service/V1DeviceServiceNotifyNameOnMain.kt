/*
 * Forwards a device entity to mapper.onGetDeviceData directly, with no dispatcher switch.
 */
package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.DeviceDataEntity

private fun V1DeviceService.notifyDeviceNameOnMain(entity: DeviceDataEntity) {
    mapper.onGetDeviceData(entity)
}

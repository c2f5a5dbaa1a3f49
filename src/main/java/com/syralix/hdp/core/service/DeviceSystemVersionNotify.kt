/*
 * Forwards a device system version entity to the service mapper, discarding any result.
 */
package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.DeviceDataEntity

fun V2DeviceService.notifyDeviceSystemVersion(version: DeviceDataEntity.System.DeviceSystemVersion) {
    mapper.onGetDeviceData(version)
}

/*
 * Forwards a device upgrade entity to the service mapper, discarding any result.
 */
package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.DeviceDataEntity

fun V2DeviceService.notifyDeviceUpgrade(upgrade: DeviceDataEntity.Upgrade) {
    mapper.onGetDeviceData(upgrade)
}

/*
 * Passes an EV entity to the service mapper and returns its Boolean.
 */
package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.DeviceDataEntity

internal fun V2DeviceService.cacheEv(entity: DeviceDataEntity): Boolean {
    return mapper.onGetDeviceData(entity)
}

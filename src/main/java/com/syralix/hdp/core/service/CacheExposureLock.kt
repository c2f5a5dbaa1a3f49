/*
 * Passes an exposure-lock entity to the service mapper and returns its Boolean.
 */
package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.DeviceDataEntity

internal fun V2DeviceService.cacheExposureLock(entity: DeviceDataEntity): Boolean {
    return mapper.onGetDeviceData(entity)
}

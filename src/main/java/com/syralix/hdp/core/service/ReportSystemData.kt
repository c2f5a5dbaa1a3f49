/*
 * Forwards system data to the mapper, doing nothing when it is null.
 */
package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.DeviceDataEntity

internal fun V1DeviceService.reportSystemData(system: DeviceDataEntity.System?) {
    system?.let { mapper.onGetDeviceData(it) }
}

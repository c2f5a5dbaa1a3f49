/*
 * Suspending variant that hands a device data entity to the mapper.
 */
package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.DeviceDataEntity

private suspend fun V1DeviceService.notifyIsoMapperOnMain(entity: DeviceDataEntity) {
    mapper.onGetDeviceData(entity)
}

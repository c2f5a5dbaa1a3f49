/*
 * On each invoke, passes the stored entity unchanged to service.mapper.onGetDeviceData.
 */
package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.DeviceDataEntity

class DeviceModelReport(
    private val service: V1DeviceService,
    private val entity: DeviceDataEntity,
) {
    suspend operator fun invoke() {
        service.mapper.onGetDeviceData(entity)
    }
}

/*
 * Passes whatever device data entity it holds to the service mapper's onGetDeviceData whenever
 * report runs.
 */
package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.DeviceDataEntity

class DeviceMemoryFallbackReporter(
    private val service: V1DeviceService,
    private val entity: DeviceDataEntity
) {
    suspend fun report() {
        service.mapper.onGetDeviceData(entity)
    }
}

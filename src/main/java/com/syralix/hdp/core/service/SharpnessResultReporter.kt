/*
 * Each invocation passes the held entity to onGetDeviceData on the service's mapper.
 */
package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.DeviceDataEntity

internal class SharpnessResultReporter(
    private val service: V1DeviceService,
    private val entity: DeviceDataEntity
) {
    suspend operator fun invoke() {
        service.mapper.onGetDeviceData(entity)
    }
}

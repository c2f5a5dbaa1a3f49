/*
 * Hands the entity it holds to the service mapper's onGetDeviceData on each invocation.
 */
package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.DeviceDataEntity

internal class SharpnessDeviceDataReporter(
    private val service: V1DeviceService,
    private val entity: DeviceDataEntity) {
    suspend operator fun invoke() {
        service.mapper.onGetDeviceData(entity)
    }
}

/*
 * Passes the held device entity to the service mapper's onGetDeviceData when invoked.
 */
package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.DeviceDataEntity

internal class GetFaceAeNotifyMapper(private val service: V1DeviceService, private val entity: DeviceDataEntity) {
    suspend operator fun invoke() {
        service.mapper.onGetDeviceData(entity)
    }
}

/*
 * Forwards the held version entity to the service mapper's onGetDeviceData whenever report runs.
 */
package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.DeviceDataEntity

class DeviceIqVersionReporter(
    private val service: V1DeviceService,
    private val version: DeviceDataEntity.System.DeviceIqVersion
) {
    suspend fun report() {
        service.mapper.onGetDeviceData(version)
    }
}

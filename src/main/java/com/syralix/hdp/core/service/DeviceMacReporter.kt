/*
 * Passes the held MAC entity to the service mapper's onGetDeviceData whenever report runs.
 */
package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.DeviceDataEntity

class DeviceMacReporter(
    private val service: V1DeviceService,
    private val mac: DeviceDataEntity.System.DeviceMAC
) {
    suspend fun report() {
        service.mapper.onGetDeviceData(mac)
    }
}

/*
 * Passes the given entity straight to the mapper's onGetDeviceData in the caller's coroutine
 * context.
 */
package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.DeviceDataEntity

internal class FocusFrameTryGetData4(
    private val service: V1DeviceService,
    private val entity: DeviceDataEntity
) {
    suspend operator fun invoke() {
        service.mapper.onGetDeviceData(entity)
    }
}

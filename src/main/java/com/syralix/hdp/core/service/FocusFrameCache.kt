/*
 * Holds one device data entity and, when invoked, passes it to the service mapper and returns the
 * mapper's Boolean result.
 */
package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.DeviceDataEntity
import kotlinx.coroutines.CoroutineScope

class FocusFrameCache(
    private val service: V2DeviceService,
    private val realResult: DeviceDataEntity
) {
    suspend operator fun invoke(scope: CoroutineScope): Boolean {
        return service.mapper.onGetDeviceData(realResult)
    }
}

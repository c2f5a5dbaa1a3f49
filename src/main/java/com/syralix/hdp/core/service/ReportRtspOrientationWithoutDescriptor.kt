/*
 * Forwards the given result to mapper.onGetDeviceData, with no descriptor handling.
 */
package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.DeviceDataEntity

internal suspend fun V1DeviceService.reportRtspOrientationWithoutDescriptor(result: DeviceDataEntity) {
    mapper.onGetDeviceData(result)
}

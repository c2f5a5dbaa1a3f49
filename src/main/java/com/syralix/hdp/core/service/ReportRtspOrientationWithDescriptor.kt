/*
 * Hands a composed orientation result to mapper.onGetDeviceData without changing it.
 */
package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.DeviceDataEntity

internal suspend fun V1DeviceService.reportRtspOrientationWithDescriptor(result: DeviceDataEntity) {
    mapper.onGetDeviceData(result)
}

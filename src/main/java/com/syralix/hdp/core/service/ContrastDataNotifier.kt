package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.DeviceDataEntity

/**
 * Passes a parsed contrast result to the mapper.
 */
internal fun V1DeviceService.notifyContrastData(result: DeviceDataEntity) {
    // Runs on the caller's thread, since no dispatcher switch happens here.
    mapper.onGetDeviceData(result)
}

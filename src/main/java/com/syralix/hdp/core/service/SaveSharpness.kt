/*
 * Hands an entity to the mapper and returns the mapper's result.
 */
package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.DeviceDataEntity

internal suspend fun V2DeviceService.saveSharpness(realResult: DeviceDataEntity): Boolean {
    return mapper.onGetDeviceData(realResult)
}

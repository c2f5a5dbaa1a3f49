/*
 * Forwards parsed preset data to mapper.onGetDeviceData and returns whether it succeeded.
 */
package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.DeviceDataEntity

internal suspend fun V2DeviceService.tryGetPresetCache(realResult: DeviceDataEntity): Boolean {
    return mapper.onGetDeviceData(realResult)
}

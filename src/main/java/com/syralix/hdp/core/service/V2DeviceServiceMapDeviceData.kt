/*
 * Hands fetched device data to the mapper and returns its Boolean result.
 */
package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.DeviceDataEntity

internal suspend fun V2DeviceService.mapDeviceData(realResult: DeviceDataEntity): Boolean {
    return (mapper.onGetDeviceData(realResult))
}

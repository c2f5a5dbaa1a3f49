/*
 * Passes each received camera parameter to the mapper in list order; an empty list makes no calls.
 */
package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.DeviceDataEntity

suspend fun V2DeviceService.applyCameraParams(realResult: List<DeviceDataEntity.CameraParam>) {
    realResult.forEach {
        mapper.onGetDeviceData(it)
    }
}

/*
 * Passes a parsed DeviceDataEntity straight to mapper.onGetDeviceData, without fetching.
 */
package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.DeviceDataEntity

internal fun V2DeviceService.onNetStateDeviceData(
    realResult: DeviceDataEntity
) =  mapper.onGetDeviceData(realResult)

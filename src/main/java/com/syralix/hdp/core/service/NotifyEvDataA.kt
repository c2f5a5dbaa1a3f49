/*
 * Passes the given device data entity straight to mapper.onGetDeviceData and returns that call's
 * result, with no checks.
 */
package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.DeviceDataEntity

internal fun V1DeviceService.notifyEvDataA(data: DeviceDataEntity)
        = mapper.onGetDeviceData(data)

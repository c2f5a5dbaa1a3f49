/*
 * Hands the given device data entity to mapper.onGetDeviceData exactly as notifyEvDataA does.
 */
package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.DeviceDataEntity

internal fun V1DeviceService.notifyEvDataB(data: DeviceDataEntity)
        = mapper.onGetDeviceData(data)

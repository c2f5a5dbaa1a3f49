/*
 * Reports an RTSP state of true to mapper; it takes no input.
 */
package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.DeviceDataEntity

internal suspend fun V1DeviceService.reportRtspStateEnabled() {
    mapper.onGetDeviceData(DeviceDataEntity.System.RtspState(true))
}

/*
 * Reads the RTSP info from the device, picks out the orientation from it and passes any
 * orientation it finds to the mapper.
 */
package com.syralix.hdp.core.service

import com.syralix.common.global.dispatchOnIo
import com.syralix.common.global.dispatchOnMainImd
import com.syralix.hdp.data.entity.DeviceDataEntity

/**
 * 获取 Rtsp转向.
 */
internal suspend fun V2DeviceService.getRtspOrientation(): DeviceDataEntity.System.RtspOrientation? =
    dispatchOnIo {
        // If getRtspInfo returns null, the call ends with null and the mapper is not called.
        val result = getRtspInfo() ?: return@dispatchOnIo null
        (protocol.parseRtspInfoDto(result, protocol.rtspOrientation) as? DeviceDataEntity.System.RtspOrientation)
    }?.also {
        // This runs only when the cast to RtspOrientation succeeds.
        dispatchOnMainImd { mapper.onGetDeviceData(it) }
    }

/*
 * Reads the RTSP info from the device, picks out the address from it and passes any address it
 * finds to the mapper.
 */
package com.syralix.hdp.core.service

import com.syralix.common.global.dispatchOnIo
import com.syralix.common.global.dispatchOnMainImd
import com.syralix.hdp.data.entity.DeviceDataEntity

/**
 * 获取 Rtsp地址.
 */
internal suspend fun V2DeviceService.getRtspAddress(): DeviceDataEntity.System.RtspAddress? =
    dispatchOnIo {
        // If getRtspInfo returns null, the call ends with null and the mapper is not called.
        val result = getRtspInfo() ?: return@dispatchOnIo null
        (protocol.parseRtspInfoDto(result, protocol.rtspAddress) as? DeviceDataEntity.System.RtspAddress)
    }?.also {
        // This runs only for a non-null result; if parsing gives something other than an
        // RtspAddress, the cast yields null and this is skipped.
        dispatchOnMainImd { mapper.onGetDeviceData(it) }
    }

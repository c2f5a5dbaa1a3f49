/*
 * Reports the RTSP state as a fixed true value without asking the device, and passes that state to
 * the mapper.
 */
package com.syralix.hdp.core.service

import com.syralix.common.global.dispatchOnIo
import com.syralix.common.global.dispatchOnMainImd
import com.syralix.hdp.data.entity.DeviceDataEntity

/**
 * 获取 Rtsp状态.
 */
internal suspend fun V2DeviceService.getRtspState(): DeviceDataEntity.System.RtspState {
    return dispatchOnIo {
        // 状态固定为 true，不向设备查询
        DeviceDataEntity.System.RtspState(true).also {
            // Every call sends the mapper the same fixed state.
            dispatchOnMainImd { mapper.onGetDeviceData(it) }
        }
    }
}

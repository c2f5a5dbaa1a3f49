/*
 * Fetches HDR by running tryGetHdrData on the protocol's hdr command inside dispatchOnIo, with
 * caching on.
 */
package com.syralix.hdp.core.service

import com.syralix.common.global.dispatchOnIo
import com.syralix.hdp.data.entity.DeviceDataEntity

internal suspend fun V2DeviceService.getHDR(): DeviceDataEntity.CameraParam.StateList.HDR? {
    val cmdProtocol = protocol.hdr
    return dispatchOnIo { tryGetHdrData(cmdProtocol, true) }
}

/*
 * Fetches the mic info list via tryGetMicInfoList with the micInfo command inside dispatchOnIo,
 * caching on.
 */
package com.syralix.hdp.core.service

import com.syralix.common.global.dispatchOnIo
import com.syralix.hdp.data.entity.DeviceDataEntity

internal suspend fun V2DeviceService.getMicInfoList(): DeviceDataEntity.Mic.MicInfoList? {
    val cmdProtocol = protocol.micInfo
    return dispatchOnIo { tryGetMicInfoList(cmdProtocol, true) }
}

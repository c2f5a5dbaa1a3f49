/*
 * Fetches ISO by running tryGetIsoData on the protocol's iso command inside dispatchOnIo, with
 * caching on.
 */
package com.syralix.hdp.core.service

import com.syralix.common.global.dispatchOnIo
import com.syralix.hdp.data.entity.DeviceDataEntity

internal suspend fun V2DeviceService.getISO(): DeviceDataEntity.CameraParam.IrregularList.ISO? {
    val cmdProtocol = protocol.iso
    return dispatchOnIo { tryGetIsoData(cmdProtocol, true) }
}

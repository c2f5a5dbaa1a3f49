/*
 * Reads the exposure lock through the protocol's exposure-lock command inside dispatchOnIo,
 * caching any parsed value.
 */
package com.syralix.hdp.core.service

import com.syralix.common.global.dispatchOnIo
import com.syralix.hdp.data.entity.DeviceDataEntity

suspend fun V2DeviceService.getExposureLock(): DeviceDataEntity.CameraParam.StateList.ExposureLock? {
    return dispatchOnIo {
        tryGetExposureLock(protocol.exposureLock, true)
    }
}

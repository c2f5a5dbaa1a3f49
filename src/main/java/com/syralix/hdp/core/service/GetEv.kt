/*
 * Reads the EV through the protocol's EV command inside dispatchOnIo, with caching enabled.
 */
package com.syralix.hdp.core.service

import com.syralix.common.global.dispatchOnIo
import com.syralix.hdp.data.entity.DeviceDataEntity

suspend fun V2DeviceService.getEV(): DeviceDataEntity.CameraParam.RegularList.EV? {
    return dispatchOnIo {
        tryGetEv(protocol.ev, true)
    }
}

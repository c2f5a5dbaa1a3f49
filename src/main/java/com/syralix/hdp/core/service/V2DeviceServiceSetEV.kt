/*
 * Forwards protocol.ev, the value and the auto state to doSetCameraParamData and returns its
 * Boolean.
 */
package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.ParamDataEnum

/**
 * EV uses the Double overload.
 */
private suspend fun V2DeviceService.awaitSetEV(curValue: Double,autoState: ParamDataEnum.AutoState): Boolean {
    return doSetCameraParamData(protocol.ev, curValue, autoState)
}

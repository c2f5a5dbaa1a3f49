/*
 * Passes protocol.contrast with a Double value and auto state to doSetCameraParamData, returning
 * its Boolean.
 */
package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.ParamDataEnum

private suspend fun V2DeviceService.awaitSetContrast(curValue: Double,autoState: ParamDataEnum.AutoState): Boolean {
    return doSetCameraParamData(protocol.contrast, curValue, autoState)
}

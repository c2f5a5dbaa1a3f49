/*
 * Passes protocol.aperture, an index and an auto state to doSetCameraParamData, returning its
 * Boolean.
 */
package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.ParamDataEnum

private suspend fun V2DeviceService.awaitSetAperture(curIndex: Int, autoState: ParamDataEnum.AutoState): Boolean {
    return doSetCameraParamData(protocol.aperture, curIndex, autoState)
}

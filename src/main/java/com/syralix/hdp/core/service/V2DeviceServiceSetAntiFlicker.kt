/*
 * Sends protocol.antiFlicker with an index and auto state through doSetCameraParamData, returning
 * its Boolean.
 */
package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.ParamDataEnum

private suspend fun V2DeviceService.awaitSetAntiFlicker(curIndex: Int, autoState: ParamDataEnum.AutoState): Boolean {
    return doSetCameraParamData(protocol.antiFlicker, curIndex, autoState)
}

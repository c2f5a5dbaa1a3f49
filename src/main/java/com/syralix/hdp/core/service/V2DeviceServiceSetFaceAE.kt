package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.ParamDataEnum

/**
 * Face AE is set by index.
 */
private suspend fun V2DeviceService.awaitSetFaceAE(curIndex: Int, autoState: ParamDataEnum.AutoState): Boolean {
    return doSetCameraParamData(protocol.faceAE, curIndex, autoState)
}

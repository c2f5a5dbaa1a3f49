package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.ParamDataEnum

/**
 * Face AF is set by index.
 */
private suspend fun V2DeviceService.awaitSetFaceAF(curIndex: Int, autoState: ParamDataEnum.AutoState): Boolean {
    return doSetCameraParamData(protocol.faceAF, curIndex, autoState)
}

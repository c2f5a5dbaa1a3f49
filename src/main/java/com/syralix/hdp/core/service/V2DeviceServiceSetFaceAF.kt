package com.syralix.hdp.core.service

import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.data.entity.ParamDataEnum

/**
 * Face AF is set by index; the cast fails fast on a wrong type.
 */
private suspend fun V2DeviceService.awaitSetFaceAF(curIndex: Int, autoState: ParamDataEnum.AutoState): Boolean {
    return doSetCameraParamData(protocol.faceAF as CmdProtocol.CameraParam, curIndex, autoState)
}

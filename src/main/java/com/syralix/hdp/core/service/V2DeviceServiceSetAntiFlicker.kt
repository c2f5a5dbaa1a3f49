package com.syralix.hdp.core.service

import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.data.entity.ParamDataEnum

/**
 * The cast is unchecked and throws ClassCastException if antiFlicker isn't a CameraParam.
 */
private suspend fun V2DeviceService.awaitSetAntiFlicker(curIndex: Int, autoState: ParamDataEnum.AutoState): Boolean {
    return doSetCameraParamData(protocol.antiFlicker as CmdProtocol.CameraParam, curIndex, autoState)
}

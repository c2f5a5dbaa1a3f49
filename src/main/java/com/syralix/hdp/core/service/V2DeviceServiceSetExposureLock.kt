package com.syralix.hdp.core.service

import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.data.entity.ParamDataEnum

/**
 * Exposure lock is sent by index; a mismatched protocol type throws ClassCastException.
 */
private suspend fun V2DeviceService.awaitSetExposureLock(curIndex: Int, autoState: ParamDataEnum.AutoState): Boolean {
    return doSetCameraParamData(protocol.exposureLock as CmdProtocol.CameraParam, curIndex, autoState)
}

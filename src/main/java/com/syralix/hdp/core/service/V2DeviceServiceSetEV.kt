package com.syralix.hdp.core.service

import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.data.entity.ParamDataEnum

/**
 * EV uses the Double overload; the cast throws if ev isn't a CameraParam.
 */
private suspend fun V2DeviceService.awaitSetEV(curValue: Double,autoState: ParamDataEnum.AutoState): Boolean {
    return doSetCameraParamData(protocol.ev as CmdProtocol.CameraParam, curValue, autoState)
}

/*
 * Hands a camera parameter set, with its current value and auto state, straight to the mapper and
 * returns the mapper's Boolean; no doSetData call happens here.
 */
package com.syralix.hdp.core.service

import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.data.entity.ParamDataEnum

suspend fun V2DeviceService.doSetCameraParamData(
    cmdProtocol: CmdProtocol.CameraParam,
    cur: Number,
    autoState: ParamDataEnum.AutoState,
): Boolean {
    return mapper.onSetCameraParamData(cmdProtocol, cur, autoState)
}

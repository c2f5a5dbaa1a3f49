/*
 * Hands a camera parameter value and auto state to the mapper and returns its Boolean result.
 */
package com.syralix.hdp.core.service

import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.data.entity.ParamDataEnum

internal fun V1DeviceService.setCameraParamData(
    cmdProtocol: CmdProtocol.CameraParam,
    cur: Number,
    autoState: ParamDataEnum.AutoState
): Boolean = mapper.onSetCameraParamData(cmdProtocol, cur, autoState)

package com.syralix.hdp.core.service

import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.data.entity.ParamDataEnum

/**
 * 锐度
 */
internal suspend fun V2DeviceService.applySharpness(
    curValue: Double,
    autoState: ParamDataEnum.AutoState
): Boolean {
    // Sharpness goes through the same camera-param path; a non-CameraParam entry throws here.
    return doSetCameraParamData(protocol.sharpness as CmdProtocol.CameraParam, curValue, autoState)
}

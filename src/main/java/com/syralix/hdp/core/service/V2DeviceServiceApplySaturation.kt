package com.syralix.hdp.core.service

import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.data.entity.ParamDataEnum

/**
 * 饱和度
 */
internal suspend fun V2DeviceService.applySaturation(
    curValue: Double,
    autoState: ParamDataEnum.AutoState
): Boolean {
    // Throws ClassCastException, instead of returning false, if saturation is not a CameraParam.
    return doSetCameraParamData(protocol.saturation as CmdProtocol.CameraParam, curValue, autoState)
}

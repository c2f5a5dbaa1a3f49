package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.ParamDataEnum

/**
 * 锐度
 */
internal suspend fun V2DeviceService.applySharpness(
    curValue: Double,
    autoState: ParamDataEnum.AutoState
): Boolean {
    // Sharpness goes through the same camera-param path.
    return doSetCameraParamData(protocol.sharpness, curValue, autoState)
}

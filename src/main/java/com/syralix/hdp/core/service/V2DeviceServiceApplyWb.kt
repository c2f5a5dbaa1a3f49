package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.ParamDataEnum

/**
 * 色温
 */
internal suspend fun V2DeviceService.applyWb(
    curValue: Double,
    autoState: ParamDataEnum.AutoState
): Boolean {
    // Value and auto state are sent together.
    return doSetCameraParamData(
        protocol.wb,
        curValue,
        autoState
    )
}

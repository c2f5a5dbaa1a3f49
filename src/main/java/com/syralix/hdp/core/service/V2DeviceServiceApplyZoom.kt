package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.ParamDataEnum

/**
 * 变焦
 */
internal suspend fun V2DeviceService.applyZoom(
    curValue: Double,
    autoState: ParamDataEnum.AutoState
): Boolean {
    // Zoom uses the Double value path.
    return doSetCameraParamData(
        protocol.zoom,
        curValue,
        autoState
    )
}

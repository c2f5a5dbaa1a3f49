package com.syralix.hdp.core.service

import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.data.entity.ParamDataEnum

/**
 * 变焦
 */
internal suspend fun V2DeviceService.applyZoom(
    curValue: Double,
    autoState: ParamDataEnum.AutoState
): Boolean {
    // Zoom uses the Double value path; a failed cast throws rather than returning false.
    return doSetCameraParamData(
        protocol.zoom as CmdProtocol.CameraParam,
        curValue,
        autoState
    )
}

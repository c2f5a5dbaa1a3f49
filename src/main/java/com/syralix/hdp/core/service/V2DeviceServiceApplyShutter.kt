/*
 * Sets the shutter through doSetCameraParamData with an Int index and the auto state.
 */
package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.ParamDataEnum

/**
 * 快门
 */
internal suspend fun V2DeviceService.applyShutter(
    curIndex: Int,
    autoState: ParamDataEnum.AutoState
): Boolean {
    // Unlike saturation, this passes an index, not a Double value.
    return doSetCameraParamData(
        protocol.shutter,
        curIndex,
        autoState
    )
}

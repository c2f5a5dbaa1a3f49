/*
 * Sets saturation by passing the value and auto state to doSetCameraParamData.
 */
package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.ParamDataEnum

/**
 * 饱和度
 */
internal suspend fun V2DeviceService.applySaturation(
    curValue: Double,
    autoState: ParamDataEnum.AutoState
): Boolean {
    // The Boolean result is returned unchanged.
    return doSetCameraParamData(protocol.saturation, curValue, autoState)
}

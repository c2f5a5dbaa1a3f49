/*
 * Hands the focus frame to mapper.onSetFocusFrame, not to a protocol field, and returns its
 * Boolean.
 */
package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.DeviceDataEntity

private suspend fun V2DeviceService.awaitSetFocusFrame(focusFrame: DeviceDataEntity.CameraParam.StateList.FocusFrame): Boolean {
    return mapper.onSetFocusFrame(focusFrame)
}

package com.syralix.hdp.core.service

import com.syralix.common.global.dispatchOnMainImd
import com.syralix.hdp.data.entity.DeviceDataEntity

internal class V2DeviceServiceSetFocusFrame2(
    private val service: V2DeviceService,
    private val focusFrame: DeviceDataEntity.CameraParam.StateList.FocusFrame,
) {
    suspend operator fun invoke(): Boolean {
        // Apply the new frame locally on the main thread before sending it to the device
        dispatchOnMainImd {
            service.focusFrame.value = focusFrame
        }
        // Returns only the device write's result; the local value set above is not rolled back if
        // that write fails.
        return service.doSetData(
            service.protocol.focusFrame,
            service.protocol.createFocusFrameSetCmdDto(focusFrame)
        )
    }
}

/*
 * Holds one focus-mode change for V2DeviceService, made of the chosen index and the auto state,
 * and sends it once the instance is invoked as a function.
 */
package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.ParamDataEnum

internal class V2DeviceServiceSetFocusMode(
    private val service: V2DeviceService,
    private val curIndex: Int,
    private val autoState: ParamDataEnum.AutoState,
) {
    suspend operator fun invoke(): Boolean {
        // Focus mode uses the shared camera-param setter; the result is that call's success flag.
        return service.doSetCameraParamData(
            service.protocol.focusMode, curIndex, autoState
        )
    }
}

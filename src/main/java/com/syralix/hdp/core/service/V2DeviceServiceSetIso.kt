/*
 * Holds one ISO change for V2DeviceService, made of the chosen index and the auto state, and sends
 * it when the instance is invoked.
 */
package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.ParamDataEnum

internal class V2DeviceServiceSetIso(
    private val service: V2DeviceService,
    private val curIndex: Int,
    private val autoState: ParamDataEnum.AutoState,
) {
    suspend operator fun invoke(): Boolean {
        // Same camera-param path as HDR, keyed by the protocol's iso entry.
        return service.doSetCameraParamData(service.protocol.iso, curIndex, autoState)
    }
}

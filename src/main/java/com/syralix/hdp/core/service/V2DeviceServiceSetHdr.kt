/*
 * Holds one HDR change for V2DeviceService, made of the chosen index and the auto state, and sends
 * it when the instance is invoked as a function.
 */
package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.ParamDataEnum

internal class V2DeviceServiceSetHdr(
    private val service: V2DeviceService,
    private val curIndex: Int,
    private val autoState: ParamDataEnum.AutoState,
) {
    suspend operator fun invoke(): Boolean {
        // Same camera-param path as focus mode, keyed by the protocol's hdr entry.
        return service.doSetCameraParamData(service.protocol.hdr, curIndex, autoState)
    }
}

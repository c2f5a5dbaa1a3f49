/*
 * Applies one microphone volume change at index. MicVolumeMainAction runs through
 * dispatchOnMainImd, and the device write goes through doSetData with the protocol's micInfo
 * entry, whose success is the result.
 */
package com.syralix.hdp.core.service

import com.syralix.common.global.dispatchOnMainImd

internal class V2DeviceServiceSetMicVolume(
    private val service: V2DeviceService,
    private val curValue: Double,
    private val index: Int,
) {
    suspend operator fun invoke(): Boolean {
        // The local volume is set before the device write and stays even if doSetData returns
        // false.
        dispatchOnMainImd { MicVolumeMainAction(service, curValue, index)() }

        return service.doSetData(
            service.protocol.micInfo,
            service.protocol.createMicVolumeSetCmdDto(curValue, index)
        )
    }
}

package com.syralix.hdp.core.service

internal class MicVolumeMainAction(
    private val service: V2DeviceService,
    private val curValue: Double,
    private val index: Int,
) {
    /**
     * Does not suspend; V2DeviceServiceSetMicVolume runs it on the main thread.
     */
    operator fun invoke(): Boolean {
        return service.mapper.onSetMicVolume(curValue, index)
    }
}

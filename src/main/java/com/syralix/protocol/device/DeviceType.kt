/*
 * Device models, each tied to its integer id from DeviceTypeKt.
 */
package com.syralix.protocol.device

enum class DeviceType(val value: Int) {
    Unknown(DEVICE_TYPE_UNKNOWN),
    C4701(DEVICE_TYPE_C4701),
    C4702(DEVICE_TYPE_C4702),
    C4703_INLAND(DEVICE_TYPE_C4703_INLAND),
    C4703_OVERSEA(DEVICE_TYPE_C4703_OVERSEA),
    C4901_INLAND(DEVICE_TYPE_C4901_INLAND),
    C4902(DEVICE_TYPE_C4902),
    C4602(DEVICE_TYPE_C4602),
    MomaLamp(DEVICE_TYPE_MOMA_LAMP) ;

    /**
     * Every model except Unknown and MomaLamp counts as a camera, so a new enum entry is treated
     * as a camera unless it is excluded here.
     */
    fun isCameraDevice(): Boolean {
        return this != Unknown && this != MomaLamp
    }

}

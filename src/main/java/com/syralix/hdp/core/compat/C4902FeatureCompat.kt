/*
 * Feature profile for the C4902 device type, which DeviceCompatManager selects for that type. It
 * answers true for parameter adjustment, image, exposure and focus controls, network
 * configuration, and frame capture and recording. It also lowers the network password maximum to
 * 20, while every other answer comes from AbstractFeatureCompat.
 */
package com.syralix.hdp.core.compat

class C4902FeatureCompat: AbstractFeatureCompat() {

    override fun isSupportParamAdjust() = true

    override fun isSupportZoom() = true

    override fun isSupportWB() =  true

    override fun isSupportEV() = true

    override fun isSupportContrast() =  true

    override fun isSupportSaturation() =  true

    override fun isSupportSharpness() =  true

    override fun isSupportAperture() =  true

    override fun isSupportAntiFlicker() =  true

    override fun isSupportShutter() =  true

    override fun isSupportISO() =  true

    override fun isSupportFaceAF() =  true

    override fun isSupportFocusFrame() =  true

    override fun isSupportNetConfig() = true

    override fun isSupportFrameCapture() = true

    override fun isSupportFrameRecord() = true

    /**
     * While this profile is active, this replaces the manager's no-profile fallback of 64. The
     * minimum length is not overridden, so it comes from AbstractFeatureCompat rather than the
     * manager's fallback of 8.
     */
    override fun getNetConfigPwdInputMaxLength() =  20
}

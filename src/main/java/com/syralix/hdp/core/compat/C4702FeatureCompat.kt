/*
 * Describes another device model, where most overridden capabilities are a fixed true while focus
 * mode, face AE, HDR, focus frame and IQ upgrade depend on the firmware version from setVersion.
 * The thresholds come in three levels, with aliases sharing one version string, and a null
 * comparison result counts as support. It adds device information, rename, install type, factory
 * reset and lamp control support, and reports a landscape 3840x2160 screen with a focus fence set
 * only on left and right.
 */
package com.syralix.hdp.core.compat

import android.graphics.Rect
import android.util.Size
import com.syralix.common.utils.VersionUtils

class C4702FeatureCompat : AbstractFeatureCompat() {

    companion object {
        private const val SATURATION_VERSION = "V3.0.2.00"

        private const val CONTRAST_VERSION = SATURATION_VERSION
        private const val SHARPNESS_VERSION = SATURATION_VERSION
        private const val UPGRADE_IQ_VERSION = SATURATION_VERSION

        /**
         * Face AE, focus frame and focus mode share this threshold, so they switch on together.
         */
        private const val FACE_AE_VERSION = "V3.0.3.02"
        private const val FOCUS_FRAME_VERSION = FACE_AE_VERSION
        private const val FOCUS_MODE_VERSION = FACE_AE_VERSION

        private const val HDR_VERSION = "V3.0.6.00"
    }

    override fun isSupportParamAdjust(): Boolean {
        return true
    }

    override fun isSupportZoom(): Boolean {
        return true
    }

    override fun isSupportWB(): Boolean {
        return true
    }

    override fun isSupportEV(): Boolean {
        return true
    }

    override fun isSupportContrast(): Boolean {
        return true
    }

    override fun isSupportSaturation(): Boolean {
        return true
    }

    override fun isSupportSharpness(): Boolean {
        return true
    }

    override fun isSupportAperture(): Boolean {
        return true
    }

    /**
     * Only a non-null false from the comparison disables focus mode.
     */
    override fun isSupportFocusMode(): Boolean {
        return VersionUtils.compareVersionName(versionName, FOCUS_MODE_VERSION)
            ?: true // 比较结果为空时默认支持
    }

    override fun isSupportAntiFlicker(): Boolean {
        return true
    }

    override fun isSupportShutter(): Boolean {
        return true
    }

    override fun isSupportISO(): Boolean {
        return true
    }

    override fun isSupportFaceAE(): Boolean {
        return VersionUtils.compareVersionName(versionName, FACE_AE_VERSION)
            ?: true // 比较结果为空时默认支持
    }

    override fun isSupportHDR(): Boolean {
        return VersionUtils.compareVersionName(versionName, HDR_VERSION)
            ?: true // 比较结果为空时默认支持
    }

    override fun isSupportFocusFrame(): Boolean {
        return VersionUtils.compareVersionName(versionName, FOCUS_FRAME_VERSION)
            ?: true // 比较结果为空时默认支持
    }

    override fun isSupportMemoryInfo(): Boolean {
        return true
    }

    override fun isSupportIpAddressInfo(): Boolean {
        return true
    }

    override fun isSupportMacAddressInfo(): Boolean {
        return true
    }

    override fun isSupportBleAddressInfo(): Boolean {
        return true
    }

    override fun isSupportBootTimeInfo(): Boolean {
        return true
    }

    override fun isSupportRenameDevice(): Boolean {
        return true
    }

    override fun isSupportSetInstallType(): Boolean {
        return true
    }

    override fun isSupportUpgradeSystem(): Boolean {
        return true
    }

    override fun isSupportUpgradeIQ(): Boolean {
        return VersionUtils.compareVersionName(versionName, UPGRADE_IQ_VERSION)
            ?: true // 比较结果为空时默认支持
    }

    override fun isSupportFactoryReset(): Boolean {
        return true
    }

    override fun isSupportLampControl(): Boolean {
        return true
    }

    /**
     * Width 3840 exceeds height 2160, so the inherited isScreenVertical returns false for this
     * model.
     */
    override fun getScreenResolution(): Size {
        return Size(3840, 2160)
    }

    /**
     * Left and right are 320 while top and bottom stay 0, unlike the all-zero base fence.
     */
    override fun getFocusFence(): Rect {
        return Rect(320, 0, 320, 0)
    }

    /**
     * Device names are capped at 14 here, against 16 in C4703FeatureCompat and 0 in the base.
     */
    override fun getDeviceRenameMaxLength(): Int {
        return 14
    }

}

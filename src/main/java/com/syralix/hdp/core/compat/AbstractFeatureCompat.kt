/*
 * Supplies default answers for every feature query of a device strategy, so a device-specific
 * subclass overrides only what it knows. Each isSupport query returns null here, a third state
 * apart from true and false, while sizes, limits and layout values get fixed defaults. setVersion
 * stores the firmware version that subclasses compare against in version-gated checks, so it must
 * run before those checks to affect them.
 */
package com.syralix.hdp.core.compat

import android.graphics.Rect
import android.util.Size
import com.syralix.hdp.base.BaseDeviceStrategy

abstract class AbstractFeatureCompat : BaseDeviceStrategy(), IFeatureCompat {

    /**
     * Empty until setVersion is called; subclasses pass it to VersionUtils comparisons.
     */
    protected var versionName: String = ""
    protected var versionCode: Long = 0

    override fun setVersion(versionName: String, versionCode: Long) {
        this.versionName = versionName
        this.versionCode = versionCode
    }

    /**
     * Null instead of false, so the base class claims neither support nor its absence; subclasses
     * narrow the return type to Boolean when they give a real answer.
     */
    override fun isSupportParamAdjust(): Boolean? {
        return null
    }

    override fun isSupportZoom(): Boolean? {
        return null
    }

    override fun isSupportWB(): Boolean? {
        return null
    }

    override fun isSupportEV(): Boolean? {
        return null
    }

    override fun isSupportContrast(): Boolean? {
        return null
    }

    override fun isSupportSaturation(): Boolean? {
        return null
    }

    override fun isSupportSharpness(): Boolean? {
        return null
    }

    override fun isSupportAperture(): Boolean? {
        return null
    }

    override fun isSupportAntiFlicker(): Boolean? {
        return null
    }

    override fun isSupportShutter(): Boolean? {
        return null
    }

    override fun isSupportISO(): Boolean? {
        return null
    }

    override fun isSupportFaceAF(): Boolean? {
        return null
    }

    override fun isSupportFocusFrame(): Boolean? {
        return null
    }

    override fun isSupportExposureLock(): Boolean? {
        return null
    }

    override fun isSupportCameraProjection(): Boolean? {
        return null
    }

    override fun isSupportUpgradeSystem(): Boolean? {
        return null
    }

    override fun isSupportNetConfig(): Boolean? {
        return null
    }

    override fun isSupportSceneTemplate(): Boolean? {
        return null
    }

    override fun isSupportSceneTemplateCreate(): Boolean? {
        return null
    }

    override fun isSupportSceneTemplateDelete(): Boolean? {
        return null
    }

    override fun isSupportFactoryReset(): Boolean? {
        return null
    }

    override fun isSupportLampControl(): Boolean? {
        return null
    }

    override fun isSupportHDR(): Boolean? {
        return null
    }

    override fun isSupportFocusMode(): Boolean? {
        return null
    }

    override fun isSupportFaceAE(): Boolean? {
        return null
    }

    override fun isSupportMemoryInfo(): Boolean? {
        return null
    }

    override fun isSupportIpAddressInfo(): Boolean? {
        return null
    }

    override fun isSupportMacAddressInfo(): Boolean? {
        return null
    }

    override fun isSupportBleAddressInfo(): Boolean? {
        return null
    }

    override fun isSupportBootTimeInfo(): Boolean? {
        return null
    }

    override fun isSupportScreenProjection(): Boolean? {
        return null
    }

    override fun isSupportRenameDevice(): Boolean? {
        return null
    }

    override fun isSupportSetInstallType(): Boolean? {
        return null
    }

    override fun isSupportRemoteControl(): Boolean? {
        return null
    }

    override fun isSupportUpgradeIQ(): Boolean? {
        return null
    }

    override fun isSupportMaterialImport(): Boolean? {
        return null
    }

    override fun isSupportToning(): Boolean? {
        return null
    }

    override fun isSupportFrameCapture(): Boolean? {
        return null
    }

    override fun isSupportFrameRecord(): Boolean? {
        return null
    }

    /**
     * Portrait 1080x1920 by default; isScreenVertical and several subclasses build on this value.
     */
    override fun getScreenResolution(): Size {
        return Size(1080, 1920)
    }

    /**
     * Compares the width and height of the possibly overridden getScreenResolution: the default
     * 1080x1920 gives true, a 3840x2160 override gives false, and a square size also gives false.
     */
    override fun isScreenVertical(): Boolean {
        return getScreenResolution().width < getScreenResolution().height
    }

    /**
     * An all-zero rect as the default focus fence.
     */
    override fun getFocusFence(): Rect {
        return Rect(0, 0, 0, 0)
    }

    override fun isAutoStartFramePreview(): Boolean {
        return false
    }

    /**
     * Zero limits by default; subclasses that support templates, renaming or color picking return
     * their own caps.
     */
    override fun getSceneTemplateLimitMaxCount(): Int {
        return 0
    }

    override fun getDeviceRenameMaxLength(): Int {
        return 0
    }

    /**
     * The network password input range defaults to 8 through 64, returned as two separate bounds.
     */
    override fun getNetConfigPwdInputMinLength(): Int {
        return 8
    }

    override fun getNetConfigPwdInputMaxLength(): Int {
        return 64
    }

    override fun getToningTemplateLimitMaxCount(): Int {
        return 0
    }

    override fun getToningColorPickLimitMaxCount(): Int {
        return 0
    }

    override fun isSupportToningTemplatePreset(): Boolean? {
        return null
    }

    override fun isSupportWbFineAdjustment(): Boolean? {
        return null
    }
}

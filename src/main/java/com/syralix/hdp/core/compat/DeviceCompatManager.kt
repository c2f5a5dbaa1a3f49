/*
 * Routes every capability query to one per-model profile, chosen by setModel from the connected
 * device's type and kept in a single field shared by all callers of this object. Call setModel
 * before setVersion, because setVersion only forwards to whichever profile is current and setModel
 * always replaces it with a fresh instance. With no profile set, the Boolean? queries answer null,
 * so callers can tell "unknown model" apart from false. The numeric, size, rectangle and
 * orientation queries fall back to fixed defaults instead.
 */
package com.syralix.hdp.core.compat

import android.graphics.Rect
import android.util.Size

import com.syralix.hdp.device.DeviceType
import com.syralix.hdp.device.HollyDevice

object DeviceCompatManager : IFeatureCompat {

    /**
     * Null until setModel sees a listed device type, and reset to null whenever setModel gets a
     * null device or an unlisted type.
     */
    private var compatChecker: AbstractFeatureCompat? = null

    /**
     * The version is not stored here; with no profile this does nothing. A later setModel discards
     * the version with the old instance.
     */
    override fun setVersion(versionName: String, versionCode: Long) {
        compatChecker?.setVersion(versionName, versionCode)
    }

    /**
     * Each call builds a new profile, even for the same type as before, so call setVersion again
     * after it. Two-variant types share one class: C4703_INLAND and C4703_OVERSEA both get
     * C4703FeatureCompat.
     */
    fun setModel(hollyDevice: HollyDevice?) {
        // A null device makes the subject null, which matches no branch and takes the else path,
        // as does any type not listed.
        compatChecker = when (hollyDevice?.deviceType) {
            DeviceType.C4702 -> C4702FeatureCompat()
            DeviceType.C4703_INLAND, DeviceType.C4703_OVERSEA -> C4703FeatureCompat()
            DeviceType.C4901_INLAND -> C4901FeatureCompat()
            DeviceType.C4902 -> C4902FeatureCompat()
            DeviceType.C4602_INLAND, DeviceType.C4602_OVERSEA -> C4602FeatureCompat()
            else -> null
        }
    }

    /**
     * The Boolean? queries that delegate all follow this pattern: the profile's answer, or null
     * when no profile is set, so null must be handled apart from false.
     */
    override fun isSupportParamAdjust(): Boolean? = compatChecker?.isSupportParamAdjust()

    override fun isSupportRemoteControl(): Boolean? = compatChecker?.isSupportRemoteControl()

    override fun isSupportMaterialImport(): Boolean? = compatChecker?.isSupportMaterialImport()

    override fun isSupportCameraProjection(): Boolean? = compatChecker?.isSupportCameraProjection()

    override fun isSupportScreenProjection(): Boolean? = compatChecker?.isSupportScreenProjection()

    override fun isSupportZoom(): Boolean? = compatChecker?.isSupportZoom()

    override fun isSupportWB(): Boolean? = compatChecker?.isSupportWB()

    override fun isSupportEV(): Boolean? = compatChecker?.isSupportEV()

    override fun isSupportContrast(): Boolean? = compatChecker?.isSupportContrast()

    override fun isSupportSaturation(): Boolean? = compatChecker?.isSupportSaturation()

    override fun isSupportSharpness(): Boolean? = compatChecker?.isSupportSharpness()

    override fun isSupportAperture(): Boolean? = compatChecker?.isSupportAperture()

    override fun isSupportFocusMode(): Boolean? = compatChecker?.isSupportFocusMode()

    override fun isSupportAntiFlicker(): Boolean? = compatChecker?.isSupportAntiFlicker()

    override fun isSupportShutter(): Boolean? = compatChecker?.isSupportShutter()

    override fun isSupportISO(): Boolean? = compatChecker?.isSupportISO()

    override fun isSupportHDR(): Boolean? = compatChecker?.isSupportHDR()

    override fun isSupportFaceAE(): Boolean? = compatChecker?.isSupportFaceAE()

    override fun isSupportFaceAF(): Boolean? = compatChecker?.isSupportFaceAF()

    override fun isSupportFocusFrame(): Boolean? = compatChecker?.isSupportFocusFrame()

    override fun isSupportExposureLock(): Boolean? = compatChecker?.isSupportExposureLock()

    override fun isSupportMemoryInfo(): Boolean? = compatChecker?.isSupportMemoryInfo()

    override fun isSupportIpAddressInfo(): Boolean? = compatChecker?.isSupportIpAddressInfo()

    override fun isSupportMacAddressInfo(): Boolean? = compatChecker?.isSupportMacAddressInfo()

    override fun isSupportBleAddressInfo(): Boolean? = compatChecker?.isSupportBleAddressInfo()

    override fun isSupportBootTimeInfo(): Boolean? = compatChecker?.isSupportBootTimeInfo()

    override fun isSupportRenameDevice(): Boolean? = compatChecker?.isSupportRenameDevice()

    override fun isSupportSetInstallType(): Boolean? = compatChecker?.isSupportSetInstallType()

    override fun isSupportUpgradeSystem(): Boolean? = compatChecker?.isSupportUpgradeSystem()

    override fun isSupportUpgradeIQ(): Boolean? = compatChecker?.isSupportUpgradeIQ()

    override fun isSupportNetConfig(): Boolean? = compatChecker?.isSupportNetConfig()

    override fun isSupportFactoryReset(): Boolean? = compatChecker?.isSupportFactoryReset()

    /**
     * Unlike its neighbours, this one does not consult the profile; the interface default returns
     * null, so the answer is null whether or not a model is set.
     */
    override fun isSupportXXX(): Boolean? {
        return super.isSupportXXX()
    }

    override fun isSupportSceneTemplate(): Boolean? = compatChecker?.isSupportSceneTemplate()

    override fun isSupportSceneTemplateDelete(): Boolean? = compatChecker?.isSupportSceneTemplateDelete()

    override fun isSupportSceneTemplateCreate(): Boolean? = compatChecker?.isSupportSceneTemplateCreate()

    override fun isSupportFrameCapture(): Boolean? = compatChecker?.isSupportFrameCapture()

    override fun isSupportFrameRecord(): Boolean? = compatChecker?.isSupportFrameRecord()

    override fun isSupportToning(): Boolean? = compatChecker?.isSupportToning()

    override fun isSupportToningTemplatePreset(): Boolean? = compatChecker?.isSupportToningTemplatePreset()

    override fun isSupportLampControl(): Boolean? = compatChecker?.isSupportLampControl()

    override fun isSupportWbFineAdjustment(): Boolean? = compatChecker?.isSupportWbFineAdjustment()

    /**
     * From here on each getter returns a non-null value; with no profile this one returns 0.
     */
    override fun getDeviceRenameMaxLength(): Int = compatChecker?.getDeviceRenameMaxLength() ?: 0

    /**
     * Size takes width then height, so the default is 1080 wide by 1920 tall, a portrait shape
     * matching the isScreenVertical default of true.
     */
    override fun getScreenResolution(): Size = compatChecker?.getScreenResolution() ?: Size(1080, 1920)

    override fun isScreenVertical(): Boolean = compatChecker?.isScreenVertical() ?: true

    /**
     * With no profile the fence is an empty rectangle at the origin, with zero width and height.
     */
    override fun getFocusFence(): Rect = compatChecker?.getFocusFence() ?: Rect(0, 0, 0, 0)

    /**
     * The three template and color limits below all return 0 when no profile is set.
     */
    override fun getSceneTemplateLimitMaxCount(): Int = compatChecker?.getSceneTemplateLimitMaxCount() ?: 0

    override fun getToningTemplateLimitMaxCount(): Int = compatChecker?.getToningTemplateLimitMaxCount() ?: 0

    override fun getToningColorPickLimitMaxCount(): Int = compatChecker?.getToningColorPickLimitMaxCount() ?: 0

    override fun isAutoStartFramePreview(): Boolean = compatChecker?.isAutoStartFramePreview() ?: false

    /**
     * The fallbacks 8 and 64 apply only when no profile is set. With C4902 selected, the bounds
     * are the base class minimum and 20.
     */
    override fun getNetConfigPwdInputMinLength(): Int = compatChecker?.getNetConfigPwdInputMinLength() ?: 8

    override fun getNetConfigPwdInputMaxLength(): Int = compatChecker?.getNetConfigPwdInputMaxLength() ?: 64
}

/*
 * Describes the feature set of one device model: every capability it overrides answers a fixed
 * true, except four that depend on the firmware version stored by setVersion. Those four, scene
 * template create and delete, toning template presets and white balance fine adjustment, all
 * compare against one threshold version, and a null comparison result counts as support. Features
 * it does not override keep the base null. It also fixes a portrait 1080x1920 screen, auto-started
 * frame preview and the template and color pick limits.
 */
package com.syralix.hdp.core.compat

import android.graphics.Rect
import android.util.Size
import com.syralix.common.utils.VersionUtils

class C4602FeatureCompat : AbstractFeatureCompat() {

    companion object {
        /**
         * The three aliases below all point at this value, so changing it moves all four version
         * gates at once.
         */
        private const val SCENE_TEMPLATE_CREATE_VERSION = "V3.2.7.13"
        private const val SCENE_TEMPLATE_DELETE_VERSION = SCENE_TEMPLATE_CREATE_VERSION
        private const val TONING_TEMPLATE_PRESET_VERSION = SCENE_TEMPLATE_CREATE_VERSION
        private const val WB_FINE_ADJUSTMENT = SCENE_TEMPLATE_CREATE_VERSION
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

    override fun isSupportAntiFlicker(): Boolean {
        return true
    }

    override fun isSupportShutter(): Boolean {
        return true
    }

    override fun isSupportISO(): Boolean {
        return true
    }

    override fun isSupportHDR(): Boolean {
        return true
    }

    override fun isSupportFaceAF(): Boolean {
        return true
    }

    override fun isSupportFocusFrame(): Boolean {
        return true
    }

    override fun isSupportExposureLock(): Boolean {
        return true
    }

    override fun isSupportUpgradeSystem(): Boolean {
        return true
    }

    override fun isSupportNetConfig(): Boolean {
        return true
    }

    override fun isSupportSceneTemplate(): Boolean {
        return true
    }

    /**
     * The result comes from VersionUtils.compareVersionName with the stored versionName; only a
     * non-null false turns the feature off.
     */
    override fun isSupportSceneTemplateDelete(): Boolean {
        return VersionUtils.compareVersionName(versionName, SCENE_TEMPLATE_DELETE_VERSION)
            ?: true // 比较结果为空时默认支持
    }

    override fun isSupportSceneTemplateCreate(): Boolean {
        return VersionUtils.compareVersionName(versionName, SCENE_TEMPLATE_CREATE_VERSION)
            ?: true // 比较结果为空时默认支持
    }

    override fun isSupportFrameCapture(): Boolean {
        return true
    }

    override fun isSupportFrameRecord(): Boolean {
        return true
    }

    override fun isSupportToning(): Boolean {
        return true
    }

    override fun isSupportToningTemplatePreset(): Boolean {
        return VersionUtils.compareVersionName(versionName, TONING_TEMPLATE_PRESET_VERSION)
            ?: true // 比较结果为空时默认支持
    }

    override fun isSupportWbFineAdjustment(): Boolean {
        return VersionUtils.compareVersionName(versionName, WB_FINE_ADJUSTMENT)
            ?: true // 比较结果为空时默认支持
    }

    /**
     * Same 1080x1920 as the base default, so the inherited isScreenVertical stays true.
     */
    override fun getScreenResolution(): Size {
        return Size(1080, 1920)
    }

    override fun getFocusFence(): Rect {
        return Rect(0, 0, 0, 0)
    }

    override fun getNetConfigPwdInputMaxLength(): Int {
        return 64
    }

    override fun isAutoStartFramePreview(): Boolean {
        return true
    }

    /**
     * Caps of 20 scene templates, 20 toning templates and 3 picked colors replace the base zeros.
     */
    override fun getSceneTemplateLimitMaxCount(): Int {
        return 20
    }

    override fun getToningTemplateLimitMaxCount(): Int {
        return 20
    }

    override fun getToningColorPickLimitMaxCount(): Int {
        return 3
    }
}

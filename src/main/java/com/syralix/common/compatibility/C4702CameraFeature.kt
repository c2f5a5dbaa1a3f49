/*
 * Camera-side answers for model 2. Adjustment and focus lock are always on, while upgrade IQ,
 * focus and HDR depend on comparing versionName with a version-name constant. It also fixes a
 * 2160x3840 resolution, three frame sizes and a touch border padded at top and bottom.
 */
package com.syralix.common.compatibility

import android.graphics.RectF
import android.util.Size
import com.syralix.common.utils.VersionUtils

/**
 * 针对4702 具体的功能项兼容
 */
class C4702CameraFeature : BaseFeature() {
    /**
     * A null comparison result counts as supported, and isSupportFocus and isSupportHdr follow the
     * same rule with their own constants.
     */
    override fun isSupportUpgradeIQ(): Boolean {
        val result = VersionUtils.compareVersionName(versionName, IQ_VERSION)
        return result ?: true
    }

    override fun isSupportAdjustment(): Boolean {
        return true
    }

    override fun isSupportFocusLock(): Boolean {
        return true
    }

    override fun isSupportFocus(): Boolean {
        val result = VersionUtils.compareVersionName(versionName, FOCUS_VERSION)
        return result ?: true
    }

    override fun isSupportHdr(): Boolean {
        val result =  VersionUtils.compareVersionName(versionName, HDR_VERSION)
        return result ?: true
    }

    override fun getResolution(): Size {
        // Width is 2160 and height is 3840, so the frame is taller than wide, unlike the 1920x1080
        // default.
        return Size(2160, 3840)
    }

    override fun getFrameSize(type: Int): Size {
        // Unknown types fall back to the middle size; for example, type 5 gives 720x720.
        return when (type) {
            0 -> Size(360, 360)
            1 -> Size(720, 720)
            2 -> Size(1440, 1440)
            else -> Size(720, 720)
        }
    }

    override fun getTouchBorder(): RectF {
        // The arguments are left, top, right, bottom, so only top and bottom are 160.
        return RectF(0f, 160f, 0f, 160f)
    }

    companion object {
        //最低兼容版本 HDR
        private const val HDR_VERSION = "V3.0.6.00"
        //最低兼容版本 对焦
        private const val FOCUS_VERSION = "V3.0.3.02"
        //最低兼容版本 调节
        private const val ADJUSTMENT_VERSION = "V3.0.2.00"
        //最低兼容版本 升级IQ
        private const val IQ_VERSION = "V3.0.2.00"
    }
}

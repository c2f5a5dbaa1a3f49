/*
 * Supplies fallback answers for every IFeature query: no feature supported, a 1920x1080
 * resolution, a 360x360 frame for any type and an all-zero touch border. It also holds the version
 * fields that subclasses compare against their thresholds.
 */
package com.syralix.common.compatibility

import android.graphics.RectF
import android.util.Size

abstract class BaseFeature : IFeature {
    protected var versionCode = 0
    protected var versionName = ""

    /**
     * Holders call this after creating a subclass. Until then, both fields keep their initial
     * values.
     */
    fun setVersion(versionCode: Int, versionName: String) {
        this.versionCode = versionCode
        this.versionName = versionName
    }

    override fun isSupportHdr(): Boolean {
        return false
    }

    override fun isSupportFocus(): Boolean {
        return false
    }

    override fun getResolution(): Size {
        return Size(1920, 1080)
    }

    override fun getFrameSize(type: Int): Size {
        return Size(360, 360)
    }

    override fun getTouchBorder(): RectF {
        return RectF(0f, 0f, 0f, 0f)
    }

    override fun isSupportAdjustment(): Boolean {
        return false
    }

    override fun isSupportFocusLock(): Boolean {
        return false
    }

    override fun isSupportUpgradeIQ(): Boolean {
        return false
    }
}

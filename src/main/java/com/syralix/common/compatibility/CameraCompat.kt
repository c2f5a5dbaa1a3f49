/*
 * Single app-wide entry for camera capabilities. setModel picks the concrete feature, and only
 * model 2 has one; setVersion then passes the version into it, and every query delegates to it.
 * With no feature, queries return false or fixed fallbacks.
 */
package com.syralix.common.compatibility

import android.graphics.RectF
import android.util.Size
import com.syralix.common.R
import com.kongzue.dialogx.dialogs.PopTip

/**
 * 针对摄像机的兼容，当前所支持的功能
 */
object CameraCompat : IFeature {
    private var feature: BaseFeature? = null

    fun setVersion(versionCode: Int, versionName: String) {
        // Does nothing until setModel has chosen a feature, so call setModel first. A later
        // setModel builds a new feature and drops the version set here.
        feature?.setVersion(versionCode, versionName)
    }

    fun setModel(model: Int) {
        feature = when (model) {
            2 -> C4702CameraFeature()
            else -> null
        }
    }

    override fun isSupportUpgradeIQ(): Boolean {
        return feature?.isSupportUpgradeIQ() ?: false
    }

    override fun isSupportAdjustment(): Boolean {
        return feature?.isSupportAdjustment() ?: false
    }

    override fun isSupportFocus(): Boolean {
        return feature?.isSupportFocus() ?: false
    }


    override fun isSupportHdr(): Boolean {
        return feature?.isSupportHdr() ?: false
    }

    override fun getResolution():Size {
        return feature?.getResolution() ?: Size(1920, 1080)
    }

    override fun getFrameSize(type: Int):Size {
        // The 270x270 fallback is smaller than BaseFeature's 360x360, so an unknown model gets a
        // smaller frame than the base class would give.
        return feature?.getFrameSize(type) ?: Size(270,270)
    }

    override fun getTouchBorder():RectF {
        return feature?.getTouchBorder() ?: RectF(0f,0f,0f,0f)
    }

    override fun isSupportFocusLock():Boolean{
        return feature?.isSupportFocusLock() ?:false
    }
    /**
     * 提示兼容性
     */
    fun showCompatTip() {
        // Shows a brief pop-up tip with the compatibility_tip string resource.
        PopTip.show(R.string.compatibility_tip)
    }
}

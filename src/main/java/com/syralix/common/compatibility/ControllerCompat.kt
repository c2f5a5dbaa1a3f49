/*
 * Single app-wide entry for controller capabilities. setModel picks the feature, and only model 2
 * has one; it then loads the app's own version code and name into it at once, so no separate
 * version call exists. Every query delegates to that feature and falls back to false or fixed
 * values when none is set.
 */
package com.syralix.common.compatibility

import android.graphics.RectF
import android.util.Size
import com.blankj.utilcode.util.AppUtils

/**
 * 针对控制器的兼容，当前所支持的功能
 */
object ControllerCompat : IFeature {
    private var feature: BaseFeature? = null

    private fun setVersion(versionCode: Int, versionName: String) {
        feature?.setVersion(versionCode, versionName)
    }

    fun setModel(model: Int) {
        feature = when (model) {
            2 -> C4702ControllerFeature()
            else -> null
        }
        // The version comes from the running app's package through AppUtils. For an unmatched
        // model, feature is null and setVersion ignores it.
        val versionCode = AppUtils.getAppVersionCode()
        val versionName = AppUtils.getAppVersionName()
        setVersion(versionCode, versionName)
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

    override fun getResolution() :Size{
        return feature?.getResolution() ?: Size(1920, 1080)
    }

    override fun getFrameSize(type: Int):Size {
        // Uses the same fallbacks as CameraCompat, including 270x270 for the frame.
        return feature?.getFrameSize(type) ?: Size(270,270)
    }

    override fun getTouchBorder():RectF {
        return feature?.getTouchBorder() ?: RectF(0f,0f,0f,0f)
    }

    override fun isSupportFocusLock():Boolean{
        return feature?.isSupportFocusLock() ?:false
    }

}

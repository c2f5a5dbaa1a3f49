package com.syralix.common.compatibility

import android.graphics.RectF
import android.util.Size

/**
 * 功能兼容项接口
 */
interface IFeature {
    /**
     * 是否支持升级IQ
     */
    fun isSupportUpgradeIQ(): Boolean

    /**
     * 是否支持画面调节
     */
    fun isSupportAdjustment():Boolean
    /**
     * 自动ROI 是否启用
     */
    fun isSupportFocus():Boolean //ai对焦

    /**
     * Auto-focus lock; the C4702 camera reports it for every version, the controller side never
     * does.
     */
    fun isSupportFocusLock() :Boolean //自动对焦锁



    /**
     * HDR 是否启用
     */
    fun isSupportHdr(): Boolean
    /**
     * 分辨率
     */
    fun getResolution():Size

    /**
     * 取景框尺寸，这里返回index 0-2 三种
     */
    fun getFrameSize(type:Int):Size

    /**
     * 触摸区域边界
     */
    fun getTouchBorder():RectF

}

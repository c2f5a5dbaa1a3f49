package com.syralix.hui.app.widget.arcwheel

/**
 * onWheelChangeStart fires on touch down. onWheelChangeEnd fires on touch up, never on cancel.
 */
interface IArcWheelListener {

    /**
     * 滑轮开始变化
     * @param wheelInfo 当前开始变化的滑轮
     */
    fun onWheelChangeStart(wheelInfo: ArcWheelInfo, index: Int)

    /**
     * 滑轮变化
     * @param wheelInfo 当前变化的滑轮
     */
    fun onWheelChanged(wheelInfo: ArcWheelInfo, index: Int)

    /**
     * 滑轮变化结束
     * @param wheelInfo 当前变化的滑轮
     * @param changed   滑动方位是否有改变
     */
    fun onWheelChangeEnd(wheelInfo: ArcWheelInfo, index: Int, changed: Boolean)
}

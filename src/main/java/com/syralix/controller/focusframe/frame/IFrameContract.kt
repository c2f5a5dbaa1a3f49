package com.syralix.controller.focusframe.frame

/**
 * 拍摄辅助线协议
 */
interface IFrameContract {

    /**
     * @param x: 选框左上角归一化数据
     * @param y:选框左上角归一化数据
     * @param width : 选框宽度比例
     * @param height : 选框高度比例
     */
    fun onFrameChanged(x: Float, y: Float, width: Int, height: Int);
}

/*
 * Carries an integer event code with an optional payload; code zero hides the bottom menu.
 */
package com.syralix.controller.focusframe.event

/**
 * 取景框用到的事件数据定义
 *
 */
data class FrameEvent(val what: Int, val data: Any? = null) {

    companion object {
        //隐藏底部菜单
        const val EVENT_HIDE_BOTTOM_MENU = 0
    }
}

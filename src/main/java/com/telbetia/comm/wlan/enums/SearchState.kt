/*
 * Search lifecycle states, with shortcut flags that test identity against each constant.
 */
package com.telbetia.comm.wlan.enums

internal enum class SearchState {

    /** 空闲 */
    IDLE,

    /**
     * 搜索中
     */
    SEARCHING,

    /**
     * 停止
     */
    STOP,
    ;

    /**
     * Identity checks are enough because each enum constant is a single instance.
     */
    val isIdle: Boolean get() = this === IDLE
    val isSearching: Boolean get() = this === SEARCHING
    val isStop: Boolean get() = this === STOP
}

/*
 * Callbacks from a settings list, for item taps and switch taps.
 */
package com.syralix.setting

 interface SettingClickListener {
    /**
     * 点击事件处理
     */
    fun onItemClick(data: SettingItem)

    /**
     * 开关点击事件处理
     */
    fun onSwitchClick(data: SettingItem)
}

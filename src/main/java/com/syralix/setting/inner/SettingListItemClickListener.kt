/*
 * Callback for a tap on a settings row, given the item and its adapter position.
 */
package com.syralix.setting.inner

interface SettingListItemClickListener {
    fun onItemClick(data: SettingListItem, position: Int)

}

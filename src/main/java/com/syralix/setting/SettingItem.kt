/*
 * Holds the display and state of one settings row: title, icon, subtitle, optional switch, enabled
 * flag, red dot.
 */
package com.syralix.setting

import androidx.annotation.DrawableRes

data class SettingItem(
        var title: String?,
        @DrawableRes var drawableResId: Int = 0,
        @SettingItemType var type: Int = SETTING_TYPE_UNKNOWN,
        var subTitle: String? = null,
        var switch: Boolean? = null,
        var enable: Boolean = false,
        var redDot: Boolean = false,
)

/*
 * Pairs a mode's raw device value with its display name for one row.
 */
package com.syralix.setting.inner

data class SettingAntiFlickerInfo(
    val deviceValue: String,
    val name: String
)

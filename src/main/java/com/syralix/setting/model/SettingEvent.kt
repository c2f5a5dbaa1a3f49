/*
 * Setting event ids from 153 to 158, each paired in SettingEvent with an optional, mutable
 * payload.
 */
package com.syralix.setting.model

const val SETTING_EVENT_RENAME = 153
const val SETTING_EVENT_VIDEO_RESOLUTION = 154
const val SETTING_EVENT_RATE = 155
const val SETTING_EVENT_ANTI_FLICKER = 156
const val SETTING_EVENT_HAS_NEW_VERSION = 157
const val SETTING_EVENT_HAS_NEW_IQ_VERSION = 158

data class SettingEvent(val id: Int, var any: Any? = null)

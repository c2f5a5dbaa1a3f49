/*
 * Turns a JSON group command into a typed setting, applies it to a lamp's status and builds a
 * localized tip describing it. fromJson picks exactly one LampGroupSetting variant by the first
 * key found. getSettingLampStatus then treats brightness and colour temperature as deltas added to
 * the old status and clamped to ranges from MomaLampCmdManager, while a switch setting replaces
 * the on/off state. Each variant formats its tip from application string resources and the group
 * name from RsLampManager.
 */
package com.syralix.momalamp.rs.utils

import android.content.res.Resources
import com.blankj.utilcode.util.Utils
import com.syralix.momalamp.R
import com.syralix.momalamp.db.MomaLampDbUtils
import com.syralix.momalamp.hccp.cmd.MomaLampCmdManager
import com.syralix.momalamp.rs.RsLampManager
import com.syralix.momalamp.rs.entity.LampStatus
import org.json.JSONObject
import kotlin.math.abs

class SetGroupHelper {
    companion object {
        private const val SWITCH = "switch"
        private const val BRIGHTNESS = "brightness"
        private const val COLOR_TEMPERATURE = "colorTemperature"

        const val CATEGORY_UNKNOWN = -1
        const val CATEGORY_BRIGHTNESS = 0
        const val CATEGORY_COLOR_TEMPERATURE = 1
        const val CATEGORY_SWITCH = 2

        fun fromJson(json: String): LampGroupSetting {
            try {
                val jsonObject = JSONObject(json)
                val groupId = jsonObject.getInt("groupId")
                // Keys are tested in order brightness, colour temperature, switch, and only the
                // first match counts: {"groupId":2,"brightness":10,"switch":true} yields
                // BrightSetting(2, 10). Malformed JSON, a missing groupId, a wrongly typed value
                // or no known key all fall through to the default below.
                if (jsonObject.has(BRIGHTNESS)) {
                    return LampGroupSetting.BrightSetting(groupId, jsonObject.getInt(BRIGHTNESS))
                }
                if (jsonObject.has(COLOR_TEMPERATURE)) {
                    return LampGroupSetting.ColorTemperatureSetting(
                        groupId, jsonObject.getInt(
                            COLOR_TEMPERATURE
                        )
                    )
                }
                if (jsonObject.has(SWITCH)) {
                    return LampGroupSetting.SwitchSetting(groupId, jsonObject.getBoolean(SWITCH))
                }
            } catch (e: Exception) {
            }
            // 解析失败时默认返回分组1、亮度变化为0的设置
            return LampGroupSetting.BrightSetting(MomaLampDbUtils.DEFAULT_GROUP_ID, 0)
        }

        fun getSettingLampStatus(setting: LampGroupSetting, old: LampStatus): LampStatus {
            return when (setting) {
                is LampGroupSetting.BrightSetting -> {
                    val value = setting.value
                    // The setting is a delta, not a target: with a range of 0 to 100, old 90 plus
                    // 20 gives 100 and old 10 minus 30 gives 0.
                    val (min, max) = MomaLampCmdManager.getBrightnessRange()
                    old.copy(brightness = (old.brightness + value).coerceAtLeast(min).coerceAtMost(max))
                }
                is LampGroupSetting.ColorTemperatureSetting -> {
                    val value = setting.value
                    val (min, max) = MomaLampCmdManager.getColorTemperatureRange()
                    // Same clamping as brightness; copy keeps every other field of the old status.
                    old.copy(colorTemperature = (old.colorTemperature + value).coerceAtLeast(min).coerceAtMost(max))
                }
                is LampGroupSetting.SwitchSetting -> {
                    // The switch value replaces the old state rather than toggling it.
                    old.copy(switch = setting.switch)
                }
            }
        }
    }

    /**
     * Being sealed lets the when in getSettingLampStatus cover every variant without an else
     * branch.
     */
    sealed interface LampGroupSetting {
        val groupId: Int
        fun getTip(): String
        /**
         * Resolved on each access from the application context returned by Utils.getApp().
         */
        val resource: Resources
            get() = Utils.getApp().resources

        /**
         * 设置-亮度
         */
        data class BrightSetting(
                override val groupId: Int,
                val value: Int
        ) : LampGroupSetting {
            override fun getTip(): String {
                // A zero delta takes the decrease branch, so it reads as decreasing by 0.
                val action = if (value > 0) {
                    resource.getString(R.string.rs_set_increase)
                } else {
                    resource.getString(R.string.rs_set_decrease)
                }
                val absValue = abs(value)
                val category = resource.getString(R.string.rs_lamp_brightness)
                // Template arguments are the group name, category label, action word and unsigned
                // amount, in that order.
                return resource.getString(
                        R.string.rs_set_lamp_group_value,
                        RsLampManager.getGroupName(groupId),
                        category,
                        action,
                        absValue
                )
            }
        }

        /**
         * 设置-色温
         */
        data class ColorTemperatureSetting(
                override val groupId: Int,
                val value: Int
        ) : LampGroupSetting {
            override fun getTip(): String {
                // The amount is shown multiplied by 100: value 2 reads as an increase of 200,
                // value -3 as a decrease of 300.
                val action = if (value * 100 > 0) {
                    resource.getString(R.string.rs_set_increase)
                } else {
                    resource.getString(R.string.rs_set_decrease)
                }
                val absValue = abs(value * 100)
                val category = resource.getString(R.string.rs_lamp_color_temperature)
                return resource.getString(
                        R.string.rs_set_lamp_group_value,
                        RsLampManager.getGroupName(groupId),
                        category,
                        action,
                        absValue
                )
            }
        }

        /**
         * 设置-开关灯
         */
        data class SwitchSetting(
                override val groupId: Int,
                val switch: Boolean
        ) : LampGroupSetting {
            override fun getTip(): String {
                val status = if (switch) {
                    resource.getString(R.string.rs_lamp_status_on)
                } else {
                    resource.getString(R.string.rs_lamp_status_off)
                }
                // Uses the device-status template, which takes only the group name and the on/off
                // label.
                return resource.getString(
                        R.string.rs_set_lamp_device_status,
                        RsLampManager.getGroupName(groupId),
                        status
                )
            }
        }
    }
}

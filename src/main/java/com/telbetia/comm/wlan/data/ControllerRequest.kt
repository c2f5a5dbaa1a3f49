/*
 * Carries one control command: a numeric type, optional event items, whether a description is
 * wanted, a creation-time timestamp and a protocol version that defaults to 4. The flags below
 * sort the type into ranges, and getEventItemValue reads one event's set value as text.
 */
package com.telbetia.comm.wlan.data

import java.io.Serializable

/**
 * desc   : 控制数据类
 */

data class ControllerRequest(
    val type: Int,
    val events: List<ControllerEventItem>? = null,
    val needDesc: Boolean = false,
    val timestamp: Long = System.currentTimeMillis(),
    val version: Int = 4
) : Serializable {

    /**
     * 判断是否为内部定义的消息
     * 仅检测type是否大于10000
     */
    val isInnerMessage: Boolean
        get() = type > Protocol.INNER_CMD_START

    /**
     * 自定义消息类型（非内部定义消息类型）
     * type值范围为[0, 10000)
     */
    val isCustomMessage: Boolean
        get() = type in 0..9999

    /**
     * 是否是有效消息
     */
    val isValidMessage: Boolean
        get() = type >= 0

    /**
     * 获取设置值
     * @param index 指定下标
     * @return 值
     */
    fun getEventItemValue(index: Int = 0): String {
        // An index outside the list throws from List.get. If events is null or any later step in
        // the chain is null, the result is the text "null", never a null reference.
        return events?.get(index)?.setValue?.value.toString()
    }
}

package com.telbetia.comm.wlan.data

import com.blankj.utilcode.util.GsonUtils
import java.io.Serializable

data class ControllerResultMessage(
    val code: Int,
    val msg: String? = null,
    /**
     * 返回字段事件功能
     */
    val type: Int = 0,

    val data: List<ControllerResultItem>? = null,
    val timestamp: Long = System.currentTimeMillis(),
    val version: Int = 4
) : Serializable {

    /**
     * 转换为Json数据
     */
    fun toJson(): String = GsonUtils.toJson(this)

    /**
     * 判断是否为内部定义的消息
     * 仅检测type是否大于10000
     */
    val isInnerMessage: Boolean
        get() = type > Protocol.INNER_CMD_START

    /**
     * 是否执行成功
     * @return 执行成功：code=0：true，表示成功；其它：false
     */
    val isSuccess: Boolean
        get() = code == 0

    /**
     * 捕获当前结果的数据集合
     * @param index 指定的结果状态对象下标，默认为0
     * @return 结果集
     */
    fun getResultItem(index: Int = 0): ControllerResultItem? {
        // An index outside data is logged and reported as null, the same as a null data list.
        return try {
            data?.get(index)
        } catch (ex: Exception) {
            ex.printStackTrace()
            null
        }
    }


    /**
     * 处理结果状态数据
     * @param index 指定的结果状态对象下标，默认为0
     * @param block 执行逻辑块
     * @return 结果
     */
    fun <T> handleResult(index: Int = 0, block: ControllerResultItem.() -> T?): T? {
        // block does not run when there is no item at index, so a null result can mean a missing
        // item or a null from block.
        return getResultItem(index)?.block()
    }

    /**
     * 捕获结果对象的类型
     * @param index 指定的结果状态对象下标，默认为0
     * @return 结果类型
     */
    fun getResultItemType(index: Int = 0): Int? {
        return getResultItem(index)?.type
    }

    /**
     * 设备当前值（状态值），可能为空
     * @param index 指定的结果状态对象下标，默认为0
     * @return 结果（类型需要客户端自己根据自定义key-model获取对应的key-type）
     */
    fun getResultItemCurrent(index: Int = 0): Any? {
        return getResultItem(index)?.current
    }

    /**
     * 判断设备当前值（状态值）是否是自适应值
     * @param index 指定的结果状态对象下标，默认为0
     * @return 结果：true：自适应值；false：非自适应
     */
    fun getResultItemAuto(index: Int = 0): Boolean? {
        // Null means either no item at index or an item whose isAuto is null.
        return getResultItem(index)?.isAuto
    }


    /**
     * 捕获自定义变量类型参数
     * @param index 指定的结果状态对象下标，默认为0
     * @return 结果（类型需要客户端自己根据自定义key-model获取对应的key-type）
     */
    fun getResultItemValue(index: Int = 0): Any? {
        return getResultItem(index)?.value
    }
}

/*
 * Pairs a message id with an optional ControllerResultMessage as the parsed incoming UDP payload,
 * which toJson can serialize back.
 */
package com.telbetia.comm.wlan.data

import com.blankj.utilcode.util.GsonUtils
import java.io.Serializable

/**
 * 数据传输响应
 *
 * 解析的udp数据包的格式.
 */
data class TransResponse(
    val msgId: String,
    val response: ControllerResultMessage? = null
) : ITransMessage, Serializable {

    fun toJson(): String {
        return GsonUtils.toJson(this)
    }

}

/*
 * Pairs a message id with an optional ControllerRequest as the outgoing UDP payload, which toJson
 * turns into JSON.
 */
package com.telbetia.comm.wlan.data

import com.blankj.utilcode.util.GsonUtils
import java.io.Serializable

/**
 * 数据传输请求
 *
 * 发送udp数据包的格式.
 */
data class TransRequest(
    val msgId: String,
    val request: ControllerRequest? = null
) : ITransMessage, Serializable {

    fun toJson(): String {
        return GsonUtils.toJson(this)
    }
}

/*
 * LAN response: result code, data string, timestamp, uuid and operation code.
 */
package com.syralix.protocol.wifi

data class LanResponseData(
    val code: Int,
    val data: String,
    val timestamp: Long,
    val uuid: String,
    val opt: Int
)

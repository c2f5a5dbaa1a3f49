/*
 * Records the IP address whose screen cast ended, with a reason code taken from the companion
 * constants.
 */
package com.syralix.hdp.device.lan.data.bean

data class RtpCastDisConnect(
    val ip: String,
    val reason: Int,
) {
    companion object {
        /** 主动断开 */
        const val REASON_BY_USER = 0

        /** 关闭时发生异常 */
        const val REASON_CLOSE_ERROR = 1

        /** 投屏服务开启时发生异常 */
        const val REASON_CAST_SERVER_START_ERROR = 2
    }
}

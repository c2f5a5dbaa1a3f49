/*
 * Immutable reply holding a result string, a source name, audio and video RTP SSRC values and a
 * port.
 */
package com.syralix.app.projection.data

data class RtpCastLocalReply(
    val result:String,   //单点回传结果
    val sourceName:String,
    val audioSSRC:Int,
    val videoSSRC:Int,
    val port:Int
)

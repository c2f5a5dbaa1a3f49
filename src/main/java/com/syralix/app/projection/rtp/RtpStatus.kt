/*
 * Integer status codes for connection success, connection failure, pause and disconnect.
 */
package com.syralix.app.projection.rtp

class RtpStatus {
    companion object{
        const val RTP_STATUS_CONNECT_SUCCESS = 0x0
        const val RTP_STATUS_CONNECT_FAILURE = 0x1
        const val RTP_STATUS_PAUSE = 0x2
        const val RTP_STATUS_DISCONNECT = 0x3
    }

}

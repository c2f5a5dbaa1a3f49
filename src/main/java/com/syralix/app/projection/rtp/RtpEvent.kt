/*
 * Integer codes passed as the first argument to RtpCallback.onEvent.
 */
package com.syralix.app.projection.rtp

class RtpEvent {
    companion object{
        const val EVENT_SET_BITRATE = 0
        const val EVENT_REQUEST_KEY_FRAME = 1
        const val EVENT_STATUS_CHANGED = 2
    }

}

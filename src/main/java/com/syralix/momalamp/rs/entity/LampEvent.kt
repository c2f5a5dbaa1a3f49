/*
 * Message for the event bus: what holds one of the EVENT_ codes below, and data holds an optional
 * payload.
 */
package com.syralix.momalamp.rs.entity

data class LampEvent(val what: Int, val data: Any? = null) {
    companion object {
        const val EVENT_STOP = 0
        const val EVENT_GET_LAMPS = 1
        const val EVENT_SET_LAMP_STATUS = 2
        const val EVENT_GET_GROUPS = 3
        const val EVENT_SET_GROUP_STATUS = 4
        const val EVENT_LAMP_STATUS_CHANGED = 5
    }
}

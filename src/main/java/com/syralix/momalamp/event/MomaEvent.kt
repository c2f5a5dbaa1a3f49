/*
 * Carries an event id with an optional payload, and the companion lists the known ids, numbered
 * upward from 2000.
 */
package com.syralix.momalamp.event

data class MomaEvent(
    val eventId: Int,
    val data: Any? = null
) {
    companion object {
        const val EVENT_ID_FINISH_MOMA_LAMP = 2000
        const val EVENT_ID_DISABLE_SYSTEM_UI = 2001
        const val EVENT_ID_ENABLE_SYSTEM_UI = 2002
        const val EVENT_ID_OPEN_CONTROL_DIALOG = 2003
    }
}

/*
 * Carries an integer key plus an optional payload on the EventBus, and receivers branch on the
 * companion's key constants.
 */
package com.syralix.devices.event

/**
 * any is a var, so a sender can attach the payload after construction, as in
 * MessageEvent(key).also { it.any = data }.
 */
data class MessageEvent(val key: Int, var any: Any? = null) {
    companion object {
        const val EVENT_KEY_NEED_RESEARCH = 1
        const val EVENT_KEY_CLICK_MORE_DEVICE_ITEM = 2
        const val EVENT_KEY_TRY_CONNECT = 3
        const val EVENT_KEY_QRCODE = 4
        const val EVENT_KEY_QRCODE_RESULT = 5
        const val EVENT_KEY_SELECT_SCENES = 6
        const val EVENT_KEY_SEARCH_GUIDE_TYPE = 7
        const val EVENT_KEY_READ_SUCCESS = 8
        const val EVENT_KEY_READ_FAILURE = 9
        const val EVENT_KEY_LANGUAGE_CHANGED = 10
        const val EVENT_KEY_REQUEST_PERMISSION = 9
    }
}

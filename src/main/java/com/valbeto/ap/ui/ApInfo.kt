/*
 * Immutable holder of an ssid and pas, with rtsp defaulting to null.
 */
package com.valbeto.ap.ui

data class ApInfo(
    val ssid: String,
    val pas: String,
    val rtsp: String? = null
)

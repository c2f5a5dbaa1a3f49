/*
 * Immutable holder of psk, ssid and a nullable rtsp that has no default.
 */
package com.valbeto.ap.ui

data class ApInfoModel(
    val psk: String,
    val ssid: String,
    val rtsp: String?
)

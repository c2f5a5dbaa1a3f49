/*
 * Immutable camera parameter record: uuid, current and value strings, auto flag.
 */
package com.syralix.protocol.wifi

data class CameraParamData(
    val current: String,
    val isAuto: Boolean,
    val uuid: String,
    val value: String
)

/*
 * Available camera modes with an auto flag; mutable current starts at -1.
 */
package com.syralix.protocol.wifi

data class CameraModeValue(
    val auto: Boolean,
    val modes: List<CameraMode>,
) {
    var current = -1
}

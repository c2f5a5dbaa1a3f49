/*
 * Selection codes: SingleDefault is 0 and the others negative; DeviceAdapter compares All's -1
 * against the listener's selected position.
 */
package com.syralix.momalamp.ui.control

enum class ControlType(val value: Int) {
    SingleDefault(0),
    All(-1),
    Offline(-2),
    Empty(-3),
    OfflineButTrySwitchRoot(-4)

}

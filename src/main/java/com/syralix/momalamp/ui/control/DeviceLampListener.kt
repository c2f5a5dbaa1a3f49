/*
 * Lets a lamp list read and change which lamp index is selected.
 */
package com.syralix.momalamp.ui.control

interface DeviceLampListener {
    fun getLampPosition(): Int
    fun selectLampPosition(position: Int)
}

/*
 * Lets the group list read and change which group index is selected.
 */
package com.syralix.momalamp.ui.control

interface DeviceGroupListener {
    fun getGroupPosition(): Int
    fun selectGroupPosition(position: Int)
}

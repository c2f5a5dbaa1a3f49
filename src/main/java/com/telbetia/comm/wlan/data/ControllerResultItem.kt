/*
 * Holds one result entry: its type, current value, set value and auto flag.
 */
package com.telbetia.comm.wlan.data

data class ControllerResultItem(
    val type: Int,
    val current: Any? = null,
    val value: Any? = null,
    val isAuto: Boolean? = false
)

/*
 * Pairs an integer event type with the value set for it.
 */
package com.telbetia.comm.wlan.data

data class ControllerEventItem (
    val type : Int,
    val setValue: ControllerEventSetValue
)

/*
 * Single-method interface, so a lambda can receive network availability changes.
 */
package com.syralix.hdp.device.lan.listener

fun interface INetworkListener {
    fun onNetStateChange(isEnable: Boolean)
}

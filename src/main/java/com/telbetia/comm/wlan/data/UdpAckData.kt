/*
 * Carries a device's identity, auth key and features, with version defaulting to 1.
 */
package com.telbetia.comm.wlan.data

data class UdpAckData(
    val sn: String,
    val name: String,
    val model: String,
    val authKey: String,
    val feature: String?,
    val version: Int? = 1,
)

/*
 * Holds a uuid prefix plus an optional payload, null by default.
 */
package com.syralix.hcpp.event

data class DeviceOptionEvent(
    val uuidPrefix: String,
    val data: Any? = null
)

/*
 * Bundles a network id with its per-lamp configuration entries.
 */
package com.syralix.momalamp.blehlep

data class ConfigNetAllInfo(
    val netId: Byte,
    val configNetInfoList: List<ConfigNetInfo>,
    val dismiss: Boolean = false  //是否需要解散组网
)

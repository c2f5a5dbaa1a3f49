/*
 * Groups current, uuid and value strings with an isAuto flag, compared by value.
 */
package com.syralix.protocol.wifi

data class ParamData(
    val current: String,
    val isAuto: Boolean,
    val uuid: String,
    val value: String
)

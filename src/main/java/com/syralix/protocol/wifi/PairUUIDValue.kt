/*
 * Holds a uuid string and a value string, compared by value.
 */
package com.syralix.protocol.wifi

data class PairUUIDValue(
    val uuid: String,
    val value: String
)

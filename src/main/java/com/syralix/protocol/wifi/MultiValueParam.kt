/*
 * Holds a parameter string with an auto flag, compared by value.
 */
package com.syralix.protocol.wifi

data class MultiValueParam(
    val auto: Boolean,
    val param: String
)

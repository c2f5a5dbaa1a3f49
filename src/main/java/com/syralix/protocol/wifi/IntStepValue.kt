/*
 * Integer range from min to max in step increments, plus auto flag.
 */
package com.syralix.protocol.wifi

data class IntStepValue(
    override val auto: Boolean,
    val max: Int,
    val min: Int,
    val step: Int
): IAutoValue

/*
 * Float range from min to max in step increments, with auto flag.
 */
package com.syralix.protocol.wifi

data class FloatStepValue(
    override val auto: Boolean,
    val max: Float,
    val min: Float,
    val step: Float
): IAutoValue

/*
 * Immutable zoom range with minimum, maximum, current and default values and a step size, all as
 * doubles.
 */
package com.syralix.app.projection.data

data class ZoomInfo(
    val minValue:Double,
    val maxValue:Double,
    val curValue:Double,
    val defValue:Double,
    val step:Double
)

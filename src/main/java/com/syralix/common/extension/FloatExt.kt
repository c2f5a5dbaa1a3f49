/*
 * Float helpers that hand their work to utilcode: widening to Double, converting dp and sp to
 * whole pixels, and rounding to a fixed number of digits. The F variants and roundFormatValue turn
 * the Int or String results back into Float.
 */
package com.syralix.common.extension

import com.blankj.utilcode.util.NumberUtils
import com.blankj.utilcode.util.SizeUtils

fun Float.toDoubleSafely(): Double {
    return NumberUtils.float2Double(this)
}

fun Float.dp2px(): Int {
    return SizeUtils.dp2px(this)
}

fun Float.dp2pxF(): Float {
    // The result is always a whole number because it comes from the Int returned by dp2px.
    return dp2px().toFloat()
}

fun Float.sp2px(): Int {
    return SizeUtils.sp2px(this)
}

fun Float.sp2pxF(): Float {
    return sp2px().toFloat()
}

// coerceIn throws on an empty range; fall back to the midpoint of the bounds.
fun Float.coerceInSafely(minimumValue: Float, maximumValue: Float): Float {
    return try {
        // For example, 5f.coerceInSafely(0f, 10f) gives 5f, while 7f.coerceInSafely(10f, 0f) has
        // the empty range 10..0 and gives (10 + 0) / 2 = 5f.
        coerceIn(minimumValue, maximumValue)
    } catch (e: Exception) {
        (minimumValue + maximumValue) / 2
    }
}

fun Float.roundFormat(fractionDigits: Int, isHalfUp: Boolean = true): String {
    return NumberUtils.format(this, fractionDigits, isHalfUp)
}

fun Float.roundFormatValue(fractionDigits: Int, isHalfUp: Boolean = true): Float {
    return roundFormat(fractionDigits, isHalfUp).toFloat()
}

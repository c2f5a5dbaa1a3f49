/*
 * Rounds a Double to fractionDigits with NumberUtils.format, half-up by default; roundFormatValue
 * parses that string back into a Double.
 */
package com.syralix.common.extension

import com.blankj.utilcode.util.NumberUtils

fun Double.roundFormat(fractionDigits: Int, isHalfUp: Boolean = true): String {
    return NumberUtils.format(this, fractionDigits, isHalfUp)
}

fun Double.roundFormatValue(fractionDigits: Int, isHalfUp: Boolean = true): Double {
    return roundFormat(fractionDigits, isHalfUp).toDouble()
}

/*
 * Formats floats to one decimal place with two shared patterns, and turns positive ints into the
 * UTF-8 bytes of their decimal text.
 */
package com.syralix.common.utils

import java.text.DecimalFormat
import java.text.NumberFormat

object NumberHelper {

    /**
     * The '#.#' pattern drops a zero fraction, so 3.0f gives "3", while the '0.0' pattern below
     * gives "3.0".
     */
    private val oneDecimalPlaceButInt: NumberFormat = DecimalFormat("#.#")
    private val oneDecimalPlace: NumberFormat = DecimalFormat("0.0")

    fun oneDecimalPlaceButInt(number: Float): String {
        return oneDecimalPlaceButInt.format(number)
    }

    fun oneDecimalPlace(number: Float): String {
        return oneDecimalPlace.format(number)
    }

    /**
     * 把整型的十进制字符串转成 UTF-8 字节数组，非正数返回 null
     * */
    fun intToByteArray(value: Int): ByteArray? {
        if (value <= 0) return null
        return runCatching {
            value.toString().toByteArray()
        }.onFailure {
            it.printStackTrace()
        }.getOrNull()
    }
}

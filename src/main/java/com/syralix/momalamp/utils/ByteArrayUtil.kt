/*
 * Renders each byte as two uppercase hex digits, high nibble first.
 */
package com.syralix.momalamp.utils

fun ByteArray.to16Str(): String {
    val sb = StringBuilder()
    this.forEach {
        // Infix calls bind left to right, so the mask applies before the shift.
        sb.append("0123456789ABCDEF"[it.toInt() and 0xF0 shr 4])
        sb.append("0123456789ABCDEF"[it.toInt() and 0x0F])
    }
    return sb.toString()
}

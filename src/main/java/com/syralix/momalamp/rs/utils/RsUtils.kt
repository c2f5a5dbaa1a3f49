/*
 * Formats raw MAC bytes as display strings and scales a value in a range to a whole percentage.
 */
package com.syralix.momalamp.rs.utils

class RsUtils {
    companion object {
        fun bytesMacToAddressString(mac: ByteArray): String {
            // Bytes are printed in reverse order, each as two uppercase hex digits, with no colon
            // after the last, so {0x01, 0xAB} gives "AB:01".
            val reversedBytes = mac.reversedArray()
            val sb = StringBuilder()
            for (index in reversedBytes.indices) {
                sb.append(String.format("%02X", reversedBytes[index]))
                if (index != reversedBytes.size - 1) {
                    sb.append(":")
                }
            }
            return sb.toString()
        }

        /**
         * 转成SN码
         */
        fun bytesMacToSnString(mac: ByteArray): String {
            // Unlike the address form, bytes keep their order and use lowercase hex with no
            // separators: {0x0A, 0xB0} gives "101_0ab0".
            val sb = StringBuilder("101_")
            for (index in mac.indices) {
                sb.append(String.format("%02x", mac[index]))
            }
            return sb.toString()
        }

        fun getProgress(min: Int, max: Int, value: Int): Int {
            // Integer division truncates: min 0, max 255, value 128 gives 50. max must differ from
            // min.
            return (value - min) * 100 / (max - min)
        }
    }
}

/*
 * Holds the network-configuration outcome. The parser matches a frame against prefix and maps the
 * byte that follows it to a ConfigNetStatus.
 */
package com.syralix.momalamp.hccp.cmd

/**
 * 配网结果
 */
data class ConfigNetResult(val status: ConfigNetStatus) : INotifyResult {
    companion object {
        //        ff a2 02 aa 00/01/02/03/04
        @JvmStatic
        val prefix: ByteArray
            get() {
                return byteArrayOf(
                    0xFF.toByte(),
                    0xA2.toByte(),
                    0x02,
                    0xAA.toByte()
                )
            }
    }
}

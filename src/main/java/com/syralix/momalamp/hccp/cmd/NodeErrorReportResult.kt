/*
 * Holds a node error report: an error code byte and the device MAC bytes. equals and hashCode
 * compare the MAC by content, because ByteArray equality is by reference. prefix gives the
 * three-byte header of this report.
 */
package com.syralix.momalamp.hccp.cmd

/**
 * 节点错误上报
 */
data class NodeErrorReportResult(
        var code: Byte = 0,
        var deviceMac: ByteArray = ByteArray(0),
) : INotifyResult {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as NodeErrorReportResult

        if (code != other.code) return false
        if (!deviceMac.contentEquals(other.deviceMac)) return false

        return true
    }

    override fun hashCode(): Int {
        // The code is masked to its unsigned value; for example, 0xA3 contributes 163 * 31.
        return (code.toInt() and 0xff) * 31 + deviceMac.contentHashCode()
    }

    /**
     * The getter builds a new array on each read, so a caller may change it without harm.
     */
    companion object {
        /**
         * 获取前缀
         */
        @JvmStatic
        val prefix: ByteArray get() = byteArrayOf(0xFF.toByte(), 0xA3.toByte(), 0x07.toByte())
    }
}

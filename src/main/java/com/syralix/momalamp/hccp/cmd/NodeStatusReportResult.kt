/*
 * Holds an online or offline report for one node and its MAC bytes. Equality compares the MAC by
 * content. prefix is a three-byte header whose second byte differs from the error report's.
 */
package com.syralix.momalamp.hccp.cmd

/**
 * <p>
 *  节点状态的返回
 * </p>
 *
 */
data class NodeStatusReportResult(var status: NodeReportStatus, var deviceMac: ByteArray = ByteArray(0)) : INotifyResult {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as NodeStatusReportResult

        if (status != other.status) return false
        if (!deviceMac.contentEquals(other.deviceMac)) return false

        return true
    }

    override fun hashCode(): Int {
        // Enum hashCode is identity-based, which matches equals comparing status by identity.
        return status.hashCode() * 31 + deviceMac.contentHashCode()
    }

    /**
     * A new array is built on each read, so changes to it never reach later reads.
     */
    companion object {
        /**
         * 获取前缀
         */
        @JvmStatic
        val prefix: ByteArray get() = byteArrayOf(0xFF.toByte(), 0xEE.toByte(), 0x07.toByte())
    }
}

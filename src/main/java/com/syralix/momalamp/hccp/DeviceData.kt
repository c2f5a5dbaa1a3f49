/*
 * Describes a device by an optional byte array, a description, a uuid and whether it came in
 * automatically. equals and hashCode are written by hand so that two instances holding the same
 * bytes are equal and produce the same hash.
 */
package com.syralix.momalamp.hccp

data class DeviceData(
    val current: ByteArray?,
    val desc: String,
    val uuid: String,
    /**
     * 标识是自动连接进来的还是手动操作进来的
     */
    val isAuto: Boolean = false
) {
    // Arrays are compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DeviceData

        // Two null arrays count as a match, while one null array and one set array never do.
        if (current != null) {
            if (other.current == null) return false
            if (!current.contentEquals(other.current)) return false
        } else if (other.current != null) return false
        if (desc != other.desc) return false
        if (uuid != other.uuid) return false
        return isAuto == other.isAuto
    }

    override fun hashCode(): Int {
        var result = current?.contentHashCode() ?: 0
        result = 31 * result + desc.hashCode()
        result = 31 * result + uuid.hashCode()
        result = 31 * result + isAuto.hashCode()
        return result
    }
}

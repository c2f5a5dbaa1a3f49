/*
 * Mutable snapshot of one lamp's state, identified by snId. Equality and hashing use only snId,
 * while isPropertiesEquals compares the changeable state.
 */
package com.syralix.momalamp.rs.entity

import com.syralix.momalamp.hccp.ble.BleUtils

data class LampStatus(
    val snId: String,
    val address: String,
    var brightness: Int = 0,
    var colorTemperature: Int = 0,
    val Scenes: Int = 0,
    val supportCT: Boolean = true,
    var switch: Boolean = false,
    val version: Int = 1,
    var status: Int = 0,
) {
    companion object {
        const val ONLINE = 0
        const val OFFLINE = 1
    }

    /**
     * Two statuses of the same lamp with different brightness are equal, so sets and maps keep
     * only one entry per snId.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is LampStatus) {
            return false
        }
        if (this.snId != other.snId) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return snId.hashCode()
    }

    /**
     * Ignores address, Scenes, supportCT and version.
     */
    fun isPropertiesEquals(other: Any?): Boolean {
        if (other is LampStatus) {
            if (other.snId == this.snId &&
                other.brightness == this.brightness &&
                other.colorTemperature == this.colorTemperature &&
                other.switch == this.switch &&
                other.status == this.status
            ) {
                return true
            }
        }
        return false
    }

    private var cachedMacByteArray: ByteArray? = null

    /**
     * Parsed from address on first access and then reused. The cache is declared in the body, so
     * copy() starts with an empty cache.
     */
    val macByteArray: ByteArray get() {
        if (cachedMacByteArray == null) {
            cachedMacByteArray = BleUtils.mac2ByteArray(address)
        }
        return cachedMacByteArray!!
    }

    /**
     * Each colorTemperature step adds 100 K above 2700 K, e.g. 5 gives "3200K".
     */
    fun getCtDisplay() = "${colorTemperature * 100 + 2700}K"
}

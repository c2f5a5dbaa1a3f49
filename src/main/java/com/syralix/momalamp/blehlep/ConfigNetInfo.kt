/*
 * Pairs a lamp with its scan record and mutable network-configuration state, and identifies
 * entries by the lamp alone.
 */
package com.syralix.momalamp.blehlep

import com.syralix.momalamp.hccp.device.MomaLamp
import java.util.Arrays

data class ConfigNetInfo(val momaLamp:MomaLamp, val scanInfo:ScanInfo) {
    var cfgIsRoot = false
    var cfgNetId:Byte = 0
    var macByteArray:ByteArray? = null
    var hasConfigNet:Boolean = false

    /**
     * Equality and hash use only momaLamp, so two entries for the same lamp match even when their
     * scan or config values differ.
     */
    override fun hashCode(): Int {
        return momaLamp.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (other is ConfigNetInfo){
            return other.momaLamp == this.momaLamp
        }
        return false
    }
    override fun toString(): String {
        return "${momaLamp.deviceInfo.address},${Arrays.toString(scanInfo.scanInfo)},${cfgNetId},root=${cfgIsRoot},${hasConfigNet}"
    }

}

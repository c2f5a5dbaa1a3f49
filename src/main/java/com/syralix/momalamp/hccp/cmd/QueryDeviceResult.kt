/*
 * Holds a bound-device query reply as a count and a mutable DeviceKey list, with a two-byte reply
 * prefix.
 */
package com.syralix.momalamp.hccp.cmd

data class QueryDeviceResult(var count: Int, var deviceMacList: MutableList<DeviceKey>) : INotifyResult {

    companion object {

        /**
         * 获取前缀，前两个字节为返回指令前缀
         */
        @JvmStatic
        val prefix: ByteArray get() = byteArrayOf(0xFF.toByte(), 0xDD.toByte())
    }

}

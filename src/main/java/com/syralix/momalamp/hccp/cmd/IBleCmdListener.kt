/*
 * Defines the command builder and notification parser for a BLE root device. Builders return
 * complete frames ready to write, and parseNotifyResult maps received frames to result types.
 */
package com.syralix.momalamp.hccp.cmd

interface IBleCmdListener {
    /**
     * 获取呼吸灯亮度范围
     * @return  first: min second: max
     */
    fun getBrightnessRange(): Pair<Int, Int>

    /**
     * 获取色温范围
     * @return  first: min second: max
     */
    fun getColorTemperatureRange(): Pair<Int, Int>

    /**
     * 获取连接检测指令
     * @return ByteArray
     */
    fun getConnectCheck(): ByteArray

    fun maxNetIdCount(): Int

    fun maxNodeCount(): Int

    /**
     * Implementations return a fallback result rather than null for unrecognised frames.
     */
    fun parseNotifyResult(data: ByteArray): INotifyResult

    fun queryAll(): ByteArray


    fun sendMessageAll(data: ByteArray): ByteArray


    fun sendMessage(nodeId: ByteArray, data: ByteArray): ByteArray
    fun addNodes(netId: Byte, nodeIds: List<ByteArray>): ByteArray
    fun deleteNodes(netId: Byte, nodeIds: List<ByteArray>): ByteArray
    fun clearAllNodes(): ByteArray
}

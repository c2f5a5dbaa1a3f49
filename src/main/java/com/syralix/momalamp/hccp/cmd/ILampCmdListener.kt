package com.syralix.momalamp.hccp.cmd

interface ILampCmdListener {
    /**
     *
     * @param process Int 0-100
     * @return ByteArray
     */
    fun brightness(process: Int): ByteArray

    /**
     * 灯泡色温变化
     * @param process Int
     * @return ByteArray
     */
    fun colorTemperature(process: Int): ByteArray

    /**
     * 打开(关闭) 灯泡
     * @param open Boolean
     * @return ByteArray
     */
    fun openLamp(open: Boolean): ByteArray

    /**
     * Returns the request frame only; the reply is parsed elsewhere.
     */
    fun queryLampStatus(): ByteArray
}

/*
 * Builds the 5-byte commands for a single lamp, which start with 0x68 0x03 and a command byte,
 * along with a 2-byte status query. The builders keep no state.
 */
package com.syralix.momalamp.hccp.cmd

/**
 * 单灯
 */
class LampNicefotoCmd : ILampCmdListener {

    override fun brightness(process: Int): ByteArray {
        val byte0: Byte = 0x68
        val byte1: Byte = 0x03
        val byte2: Byte = 0xc0.toByte()
        val byte3 = process.toByte()
        // The last byte is the sum of the four bytes kept to 8 bits. Example: process 50 gives
        // 0x68+0x03+0xC0+0x32 = 349, which becomes 93 (0x5D).
        val byte4 = (byte0 + byte1 + byte2 + byte3).toByte()
        return byteArrayOf(byte0, byte1, byte2, byte3, byte4)
    }

    override fun openLamp(open: Boolean): ByteArray {
        val byte3: Byte
        val byte4: Byte
        val byte0: Byte = 0x68
        val byte1: Byte = 0x03
        val byte2: Byte = 0xb0.toByte()
        if (open) {
            byte3 = 0x00
            byte4 = 0x1C.toByte()
        } else {
            byte3 = 0x01
            byte4 = 0x1B.toByte()
        }
        return byteArrayOf(byte0, byte1, byte2, byte3, byte4)
    }


    override fun queryLampStatus(): ByteArray {
        return byteArrayOf(0x68.toByte(), 0xAA.toByte())
    }

    override fun colorTemperature(process: Int): ByteArray {
        val byte0: Byte = 0x68
        val byte1: Byte = 0x03
        val byte2: Byte = 0xd0.toByte()
        val byte3 = process.toByte()
        // The last byte is process plus 27, kept to 8 bits. Example: process 10 gives 37 (0x25).
        val byte4 = (process + 27).toByte()
        return byteArrayOf(byte0, byte1, byte2, byte3, byte4)
    }
}

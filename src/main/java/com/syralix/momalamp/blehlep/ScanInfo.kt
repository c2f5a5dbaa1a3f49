/*
 * Exposes bytes 0 to 3 of a raw scan record as typed values; an array shorter than four bytes
 * makes the higher-index accessors throw.
 */
package com.syralix.momalamp.blehlep

class ScanInfo(var scanInfo: ByteArray) {
    //是否是主设备
    public val isRoot:Boolean get() {
        return scanInfo[0] == 1.toByte()
    }
    public val netId:Byte get() {
        return scanInfo[1]
    }
    public fun connectCount():Byte{
        return scanInfo[2]
    }
    public fun allowConnection():Boolean{
        return scanInfo[3] == 0.toByte()
    }
}

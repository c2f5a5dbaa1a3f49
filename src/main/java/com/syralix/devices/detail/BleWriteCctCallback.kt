/*
 * Logs the outcome of a fastble write: each successful packet is logged at info level with its
 * bytes rendered by CctService.byteArrayToString, and failures at warning level.
 */
package com.syralix.devices.detail

import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.exception.BleException
import com.syralix.ble.log.BleLog
import com.syralix.protocol.CctService

class BleWriteCctCallback : BleWriteCallback() {
    /**
     * Called once per sent packet, with current counting up to total when the data is split.
     */
    override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray) {
        BleLog.i(
                "ScenesLayoutHelper", "onWriteSuccess:current=$current,total=$total,justWrite=${CctService.byteArrayToString(
                        justWrite
                )}"
        )
    }

    override fun onWriteFailure(exception: BleException) {
        BleLog.w("ScenesLayoutHelper", "onWriteFailure:$exception")
    }
}

/*
 * Writes a byte payload to one characteristic for a command. Before writing, it may cancel itself:
 * when needDistinct is set and BleTaskManager already lists BleWriteTask entries of the same
 * command type, it reports a cancel and stops. Otherwise, bleOperator.write is given a
 * BleWriteCallbackProxy wrapping the caller callback. That proxy may be called once for each
 * packet, and onSuccess fires only on the final call. Failures, whether reported by the write or
 * thrown while starting it, reach both callback and onFailure.
 */
package com.syralix.hdp.task.ble

import android.util.Log
import com.clj.fastble.exception.BleException
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.device.HollyDevice
import com.syralix.hdp.device.ble.callback.BleWriteCallbackProxy

/**
 * 特征值写入任务
 *
 * 注意并发哦
 */
class BleWriteTask(
    /** 操作的设备对象 */
    private val hollyDevice: HollyDevice,
    /** 操作的命令类型 */
    override val cmdProtocol: CmdProtocol,
    /** 是否去重相同的操作 */
    override val needDistinct: Boolean,
    /** 写的数据 */
    private val data: ByteArray,
    /** 返回回调 */
    private val callback: BleWriteCallbackProxy? = null
) : AbstractBleTask(cmdProtocol, needDistinct) {

    override fun execute(
        onSuccess: ((isExecuted: Boolean) -> Unit)?,
        onFailure: ((isExecuted: Boolean, isCanceled: Boolean, msg: String?) -> Unit)?
    ) {
        val key = cmdProtocol.key
        // The payload is converted once so the same text appears in every log line and in each
        // success report.
        val dataStr = bleOperator.byteArrayToString(data)
        Log.d(TAG, "execute: ble write task -> key = $key, data = $dataStr")
        // The list lookup runs even when needDistinct is false, because it is the left operand of
        // &&.
        if (BleTaskManager.getSameTypeTaskList(
                cmdProtocol,
                BleWriteTask::class.java
            ).isNotEmpty() && needDistinct
        ) {
            Log.d(TAG, "onWriteFailure: isCanceled -> key = $key, data = $dataStr")
            callback?.onWriteFailure(true)
            // A cancel reports isExecuted false, isCanceled true and no message. The callback gets
            // true here, while both failure paths below pass false.
            onFailure?.invoke(false, true, null)
            return
        }

        try {
            bleOperator.write(
                hollyDevice,
                cmdProtocol.info.uuidService,
                cmdProtocol.info.uuidCharacteristic,
                data,
                object : BleWriteCallbackProxy(callback) {
                    // Runs on every success call from the write; only the last packet's invokes
                    // onSuccess.
                    override fun onWriteSuccess(
                        current: Int,
                        total: Int,
                        justWrite: ByteArray?
                    ) {
                        Log.i(
                            TAG, "onWriteSuccess: key = $key, data = $dataStr"
                        )
                        super.onWriteSuccess(current, total, justWrite)
                        // The full payload text is reported, not justWrite, so each packet repeats
                        // the whole data string.
                        super.onWriteSuccess(dataStr)
                        // For example, with total 3, calls with current 1 and 2 only pass progress
                        // to the proxy base, and current 3 invokes onSuccess(true).
                        if (current == total) onSuccess?.invoke(true)
                    }

                    override fun onWriteFailure(bleException: BleException?) {
                        Log.w(
                            TAG,
                            "onWriteFailure: key = $key, data = $dataStr, bleException = $bleException"
                        )
                        super.onWriteFailure(bleException)
                        // The exception text is sent with false, unlike the true used by the
                        // cancel branch.
                        super.onWriteFailure(false, bleException.toString())
                        onFailure?.invoke(true, false, bleException.toString())
                    }
                })
        } catch (e: Exception) {
            Log.e(TAG, "onWriteFailure: key = $key, data = $dataStr, exception = ${e.message}")
            e.printStackTrace()
            // Errors thrown before any callback is registered end here and report e.message, which
            // may be null.
            callback?.onWriteFailure(false, e.message)
            onFailure?.invoke(true, false, e.message)
        }
    }

}

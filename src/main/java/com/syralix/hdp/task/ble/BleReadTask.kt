/*
 * Reads one characteristic value for a command; unlike the descriptor read, no descriptor UUID is
 * passed. execute passes the service and characteristic UUIDs from cmdProtocol.info to
 * bleOperator.read, wrapping the optional caller callback in an anonymous BleReadCallbackProxy.
 * Each outcome is logged, passed to the proxy base as both bytes and text, and then sent to the
 * onSuccess or onFailure lambda given to execute. An exception thrown synchronously by the read
 * call is reported through callback and onFailure instead.
 */
package com.syralix.hdp.task.ble

import android.util.Log
import com.clj.fastble.exception.BleException
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.device.HollyDevice
import com.syralix.hdp.device.ble.callback.BleReadCallbackProxy

/**
 * 读特征数据块
 */
class BleReadTask(
    /** 操作的设备对象 */
    private val hollyDevice: HollyDevice,
    /** 操作的命令类型 */
    override val cmdProtocol: CmdProtocol,
    /** 是否去重相同的操作 */
    override val needDistinct: Boolean,
    /** 返回回调 */
    private val callback: BleReadCallbackProxy? = null
) : AbstractBleTask(cmdProtocol, needDistinct) {
    override fun execute(
        onSuccess: ((isExecuted: Boolean) -> Unit)?,
        onFailure: ((isExecuted: Boolean, isCanceled: Boolean, msg: String?) -> Unit)?
    ) {
        val key = cmdProtocol.key
        Log.d(TAG, "execute: ble read characteristic task -> key = $key")

        try {
            bleOperator.read(
                hollyDevice,
                cmdProtocol.info.uuidService,
                cmdProtocol.info.uuidCharacteristic,
                object : BleReadCallbackProxy(callback) {
                    override fun onReadSuccess(data: ByteArray?) {
                        // The conversion runs before logging so the same text is logged and passed
                        // on below.
                        val dataStr: String = bleOperator.byteArrayToString(data)
                        Log.i(TAG, "onReadSuccess: key = $key, data = $dataStr")
                        super.onReadSuccess(data)
                        // Both overloads run, so the base receives the raw bytes first and then
                        // the converted text.
                        super.onReadSuccess(dataStr)
                        onSuccess?.invoke(true)
                    }

                    override fun onReadFailure(bleException: BleException?) {
                        Log.w(
                            TAG,
                            "onReadFailure: key = $key, bleException = $bleException"
                        )
                        super.onReadFailure(bleException)
                        super.onReadFailure(bleException.toString())
                        // The failure is reported with isExecuted true and isCanceled false,
                        // carrying the exception text as the message.
                        onFailure?.invoke(true, false, bleException.toString())
                    }
                })
        } catch (e: Exception) {
            Log.e(TAG, "onReadFailure: key = $key, exception = $e")
            e.printStackTrace()
            // This catch reports with the same flags as an asynchronous failure, so onFailure
            // callers cannot tell the two apart.
            callback?.onReadFailure(e.message)
            onFailure?.invoke(true, false, e.message)
        }
    }
}

/*
 * Reads one Bluetooth descriptor for a command and reports the result to two listeners: the
 * optional caller callback and the onSuccess/onFailure lambdas passed to execute. execute takes
 * the service, characteristic and descriptor UUIDs from cmdProtocol.info and starts the read
 * through bleOperator with an anonymous BleReadCallbackProxy built on callback. When the read
 * finishes, that proxy logs and passes both the raw bytes and their string form to its base class,
 * then invokes the matching lambda. An exception thrown while starting the read is caught and
 * reported to both listeners.
 */
package com.syralix.hdp.task.ble

import android.util.Log
import com.clj.fastble.exception.BleException
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.device.HollyDevice
import com.syralix.hdp.device.ble.callback.BleReadCallbackProxy

/**
 * 蓝牙读描述符任务类
 */
class BleReadDescriptorTask(
    /** 操作的对象设备 */
    private val hollyDevice: HollyDevice,
    /** 操作的CMD类型 */
    override val cmdProtocol: CmdProtocol,
    /** 是否过滤相同的任务 */
    override val needDistinct: Boolean,
    /** 返回回调 */
    private val callback: BleReadCallbackProxy? = null
) : AbstractBleTask(cmdProtocol, needDistinct) {
    override fun execute(
        onSuccess: ((isExecuted: Boolean) -> Unit)?,
        onFailure: ((isExecuted: Boolean, isCanceled: Boolean, msg: String?) -> Unit)?
    ) {
        val key = cmdProtocol.key
        Log.d(TAG, "execute: ble read descriptor task -> key = $key")
        try {
            bleOperator.readDescriptor(
                hollyDevice,
                cmdProtocol.info.uuidService,
                cmdProtocol.info.uuidCharacteristic,
                cmdProtocol.info.uuidDescriptor,
                object : BleReadCallbackProxy(callback) {
                    override fun onReadSuccess(data: ByteArray?) {
                        val dataStr: String = bleOperator.byteArrayToString(data)
                        Log.i(
                            TAG,
                            "onReadSuccess: key = $key, data = $dataStr"
                        )
                        // The raw bytes and the bleOperator string form both go to the proxy base,
                        // which was constructed with callback.
                        super.onReadSuccess(data)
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
                        // isExecuted true and isCanceled false: the read ran and failed. If
                        // bleException is null, toString() yields the text null.
                        onFailure?.invoke(true, false, bleException.toString())
                    }
                })
        } catch (e: Exception) {
            Log.e(TAG, "onReadFailure: key = $key, exception = $e")
            e.printStackTrace()
            // Only exceptions thrown while starting the read reach here, and e.message may be
            // null.
            callback?.onReadFailure(e.message)
            onFailure?.invoke(true, false, e.message)
        }
    }
}

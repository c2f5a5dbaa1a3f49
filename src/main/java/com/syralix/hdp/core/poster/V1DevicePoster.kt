/*
 * Turns callback-based BLE operations into suspend calls for V1 devices. read, readDescriptor and
 * write each queue a task on BleTaskManager and suspend on the IO dispatcher until that task's
 * callback resumes the continuation. Reads resume with the data or null, and writes resume with
 * true or false. notify is not suspending: it subscribes at once through bleOperator, outside the
 * task queue, and forwards each change to the caller's callback as a string.
 */
package com.syralix.hdp.core.poster

import android.util.Log
import com.clj.fastble.callback.BleNotifyCallback
import com.clj.fastble.exception.BleException
import com.syralix.common.global.dispatchOnIo
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.data.dto.AbstractDataTransObj
import com.syralix.hdp.data.dto.V1DeviceDto
import com.syralix.hdp.device.HollyDevice
import com.syralix.hdp.device.ble.callback.BleNotifyCallbackProxy
import com.syralix.hdp.device.ble.callback.BleReadCallbackProxy
import com.syralix.hdp.device.ble.callback.BleWriteCallbackProxy
import com.syralix.hdp.task.ble.BleReadDescriptorTask
import com.syralix.hdp.task.ble.BleReadTask
import com.syralix.hdp.task.ble.BleTaskManager
import com.syralix.hdp.task.ble.BleWriteTask
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * V1设备海报，用于发送命令和接收响应
 */
class V1DevicePoster : AbstractDevicePoster() {

    /**
     * Returns the string the read task delivers, or null on failure; dto is only logged here.
     */
    override suspend fun read(hollyDevice: HollyDevice, cmdProtocol: CmdProtocol, dto: AbstractDataTransObj): String? {
        Log.d(TAG, "read: hollyDevice = $hollyDevice, cmdProtocol = $cmdProtocol, dto = $dto")
        return dispatchOnIo {
            // The caller stays suspended until one of the callbacks below resumes it. Nothing here
            // removes the queued task if the caller is cancelled first.
            suspendCancellableCoroutine { cont ->
                BleTaskManager.addTask(BleReadTask(hollyDevice, cmdProtocol, false, object : BleReadCallbackProxy() {

                    override fun onReadSuccess(data: String) {
                        Log.d(TAG, "read: onReadSuccess -> data = $data")
                        // The proxy's own handling runs before the waiting coroutine is resumed.
                        super.onReadSuccess(data)
                        try {
                            // Resuming a continuation that was already resumed throws
                            // IllegalStateException. The catch logs it so it does not escape into
                            // the callback.
                            cont.resume(data)
                        } catch (e: Exception) {
                            Log.e(TAG, "read: onReadSuccess -> ${e.message}")
                            e.printStackTrace()
                        }
                    }

                    override fun onReadFailure(msg: String?) {
                        Log.e(TAG, "read: onReadFailure -> $msg")
                        super.onReadFailure(msg)
                        try {
                            // A successful read always carries a non-null String, so null here can
                            // only mean failure.
                            cont.resume(null)
                        } catch (e: Exception) {
                            Log.e(TAG, "read: onReadFailure -> ${e.message}")
                            e.printStackTrace()
                        }
                    }
                }))
            }
        }
    }

    /**
     * Same suspend-and-resume pattern as read, but the queued task is a BleReadDescriptorTask.
     */
    override suspend fun readDescriptor(hollyDevice: HollyDevice, cmdProtocol: CmdProtocol, dto: AbstractDataTransObj): String? {
        Log.d(TAG, "readDescriptor: hollyDevice = $hollyDevice, cmdProtocol = $cmdProtocol, dto = $dto")
        return dispatchOnIo {
            suspendCancellableCoroutine { cont ->
                BleTaskManager.addTask(BleReadDescriptorTask(hollyDevice, cmdProtocol, false, object : BleReadCallbackProxy() {

                    override fun onReadSuccess(data: String) {
                        Log.d(TAG, "readDescriptor: onReadSuccess -> data = $data")
                        super.onReadSuccess(data)
                        try {
                            cont.resume(data)
                        } catch (e: Exception) {
                            Log.e(TAG, "readDescriptor: onReadSuccess -> ${e.message}")
                            e.printStackTrace()
                        }
                    }

                    override fun onReadFailure(msg: String?) {
                        Log.e(TAG, "readDescriptor: onReadFailure -> $msg")
                        super.onReadFailure(msg)
                        try {
                            cont.resume(null)
                        } catch (e: Exception) {
                            Log.e(TAG, "readDescriptor: onReadFailure -> ${e.message}")
                            e.printStackTrace()
                        }
                    }
                }))
            }
        }
    }

    override suspend fun write(hollyDevice: HollyDevice, cmdProtocol: CmdProtocol, dto: AbstractDataTransObj): Boolean {
        Log.d(TAG, "write: hollyDevice = $hollyDevice, cmdProtocol = $cmdProtocol, dto = $dto")
        return dispatchOnIo {
            suspendCancellableCoroutine { cont ->
                val data = (dto as? V1DeviceDto.BaseDto)?.data
                if (null != data) {
                    BleTaskManager.addTask(BleWriteTask(hollyDevice, cmdProtocol, true, data.toByteArray(), object : BleWriteCallbackProxy() {

                        override fun onWriteSuccess(data: String) {
                            Log.d(TAG, "write: onWriteSuccess -> data = $data")
                            super.onWriteSuccess(data)
                            try {
                                cont.resume(true)
                            } catch (e: Exception) {
                                Log.e(TAG, "write: onWriteSuccess -> ${e.message}")
                                e.printStackTrace()
                            }
                        }

                        // Both a cancelled write and a failed write resolve to false, so callers
                        // cannot tell them apart from the return value.
                        override fun onWriteFailure(isCanceled: Boolean, msg: String?) {
                            Log.e(TAG, "write: onWriteFailure -> isCanceled = $isCanceled, msg = $msg")
                            super.onWriteFailure(isCanceled, msg)
                            try {
                                cont.resume(false)
                            } catch (e: Exception) {
                                Log.e(TAG, "write: onWriteFailure -> ${e.message}")
                                e.printStackTrace()
                            }
                        }
                    }))
                } else {
                    Log.e(TAG, "write: data is null")
                    try {
                        // Resuming inside the suspendCancellableCoroutine block makes write return
                        // false without queuing any task or waiting.
                        cont.resume(false)
                    } catch (e: Exception) {
                        Log.e(TAG, "write: ${e.message}")
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Subscribes only when callback is null or a BleNotifyCallbackProxy. Any other
     * INotifyCallbackProxy leads to no subscription and no error.
     */
    override fun notify(hollyDevice: HollyDevice, cmdProtocol: CmdProtocol, callback: INotifyCallbackProxy?) {
        Log.d(TAG, "notify: hollyDevice = $hollyDevice, cmdProtocol = $cmdProtocol")
        if (null == callback || callback is BleNotifyCallbackProxy) {
            // The caller's callback is handed to the proxy's constructor. The overrides below add
            // logging and string conversion on top of the proxy's behaviour.
            bleOperator.notify(hollyDevice, cmdProtocol.info.uuidService, cmdProtocol.info.uuidCharacteristic, object : BleNotifyCallbackProxy(callback as BleNotifyCallback?) {

                override fun onNotifySuccess() {
                    Log.d(TAG, "notify: onNotifySuccess")
                    super.onNotifySuccess()
                }

                // Failure is only logged and passed to the proxy. Because notify returns nothing,
                // the caller learns of it only through its own callback.
                override fun onNotifyFailure(bleException: BleException?) {
                    Log.w(TAG, "notify: onNotifyFailure -> $bleException")
                    super.onNotifyFailure(bleException)
                }

                override fun onCharacteristicChanged(data: ByteArray?) {
                    super.onCharacteristicChanged(data)
                    // Raw bytes are turned into a string by bleOperator.byteArrayToString, then
                    // passed to the String overload below. That overload is what reaches the
                    // caller.
                    onCharacteristicChanged(bleOperator.byteArrayToString(data))
                }

                override fun onCharacteristicChanged(data: String) {
                    // The log includes cmdProtocol.key so that changes from different
                    // subscriptions can be told apart.
                    Log.i(TAG, "notify: onCharacteristicChanged -> key = ${cmdProtocol.key}, data = $data")
                    (callback as BleNotifyCallbackProxy?)?.onCharacteristicChanged(data)
                }
            })
        }
    }
}

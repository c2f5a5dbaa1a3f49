/*
 * Sends JSON commands to a HollyDevice and waits for the outcome in a coroutine. `read` serialises
 * the dto and writes it through `mlsOperator`. It then parks a continuation in `requestRecordMap`
 * under the dto's id, and that continuation is resumed when the notification handler set up by
 * `notify` sees a RESPONSE with the same id. `write` instead queues an `MlsWriteTask` and resumes
 * with true or false from the write callback. Within this class, a pending read completes only
 * through that handler, so `notify` has to be active for `read` to return anything but null.
 */
package com.syralix.hdp.core.poster

import android.util.Log
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.JsonObject
import com.syralix.common.global.dispatchOnIo
import com.syralix.common.global.runOnIo
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.core.protocol.V2DeviceProtocol
import com.syralix.hdp.data.dto.AbstractDataTransObj
import com.syralix.hdp.data.dto.V2DeviceDto
import com.syralix.hdp.device.HollyDevice
import com.syralix.hdp.device.mls.callback.MlsNotifyCallbackProxy
import com.syralix.hdp.device.mls.callback.MlsWriteCallbackProxy
import com.syralix.hdp.task.mls.MlsTaskManager
import com.syralix.hdp.task.mls.MlsWriteTask
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume

class V3DevicePoster : V2DevicePoster() {

    override suspend fun read(
        hollyDevice: HollyDevice,
        cmdProtocol: CmdProtocol,
        dto: AbstractDataTransObj
    ): String? {
        Log.d(TAG, "read: hollyDevice = $hollyDevice, cmdProtocol = $cmdProtocol, dto = $dto")
        return dispatchOnIo {
            // The dto must be a `V2DeviceDto.BaseDto`, or the cast throws. Its id, as a string, is
            // the key that the response's "id" field is matched against.
            val msgId = (dto as V2DeviceDto.BaseDto<*>).id.toString()
            // The wait is capped at 5 000 ms. Because a resumed value is the raw response string,
            // a null result here means the timeout expired.
            val result = withTimeoutOrNull(5_000) {
                return@withTimeoutOrNull suspendCancellableCoroutine { continuation ->
                    // Resumed from onCharacteristicChanged when the response with this id arrives
                    requestRecordMap[msgId] = {
                        continuation.resume(it)
                    }
                    runOnIo {
                        val data = mGson.toJson(dto)
                        Log.d(TAG, "read: data = $data")
                        mlsOperator.write(hollyDevice, data)
                    }
                }
            }
            if (result == null) {
                Log.w(TAG, "read: timeout")
                // Removing the stale entry means a late response finds no lambda. It is then
                // dropped instead of resuming a continuation that was already cancelled.
                requestRecordMap.remove(msgId)
            }

            result
        }
    }

    override suspend fun write(
        hollyDevice: HollyDevice,
        cmdProtocol: CmdProtocol,
        dto: AbstractDataTransObj
    ): Boolean {
        Log.d(
            TAG,
            "write: hollyDevice = $hollyDevice, cmdProtocol = $cmdProtocol, dto = $dto"
        )
        return dispatchOnIo {
            suspendCancellableCoroutine { continuation ->
                val data = mGson.toJson(dto)
                Log.d(TAG, "write: data = $data")
                val mlsWriteCallback: MlsWriteCallbackProxy = object : MlsWriteCallbackProxy() {
                    override fun onWriteSuccess(data: String) {
                        Log.d(TAG, "onWriteSuccess: $data")
                        super.onWriteSuccess(data)
                        // Resuming a continuation a second time throws. This catch logs that case
                        // rather than letting it escape the callback.
                        try {
                            continuation.resume(true)
                        } catch (e: Exception) {
                            Log.e(TAG, "write: onWriteSuccess -> ${e.message}")
                            e.printStackTrace()
                        }
                    }

                    override fun onWriteFailure(isCanceled: Boolean, msg: String?) {
                        Log.e(TAG, "write: onWriteFailure -> isCanceled = $isCanceled, msg = $msg")
                        super.onWriteFailure(isCanceled, msg)
                        try {
                            // A failure or cancellation reported by the task resolves the
                            // suspended `write` as false.
                            continuation.resume(false)
                        } catch (e: Exception) {
                            Log.e(TAG, "write: onWriteFailure -> ${e.message}")
                            e.printStackTrace()
                        }
                    }
                }

                MlsTaskManager.addTask(
                    MlsWriteTask(
                        hollyDevice,
                        cmdProtocol,
                        true,
                        data,
                        mlsWriteCallback
                    )
                )
            }

        }
    }

    override fun notify(
        hollyDevice: HollyDevice,
        cmdProtocol: CmdProtocol,
        callback: INotifyCallbackProxy?
    ) {
        Log.d(
            TAG,
            "notify: hollyDevice = $hollyDevice, cmdProtocol = $cmdProtocol"
        )

        // A non-null callback that is not an `MlsNotifyCallbackProxy` falls through, so nothing is
        // registered with `mlsOperator`.
        if (callback == null || callback is MlsNotifyCallbackProxy) {
            mlsOperator.notify(hollyDevice, object : MlsNotifyCallbackProxy(callback as MlsNotifyCallbackProxy?) {
                override fun onCharacteristicChanged(data: String) {
                    Log.i(TAG, "onCharacteristicChanged: data = $data")

                    try {
                        // Bad JSON, or a missing "type" or "id" field, throws here. The catch
                        // below only logs it, so that message is discarded.
                        val dataJson = GsonUtils.fromJson(data, JsonObject::class.java)
                        Log.i(TAG, "onCharacteristicChanged: dataJson = $dataJson")
                        // Only RESPONSE messages are matched to pending reads. Every other type is
                        // handed to the wrapped proxy through `super`.
                        if (dataJson.get("type").asInt == V2DeviceProtocol.CmdType.RESPONSE.type) {
                            val msgId = dataJson.get("id").asString
                            val invoke = requestRecordMap[msgId]
                            invoke?.invoke(data)
                            // The entry is removed after it is invoked, so a duplicate response
                            // with the same id is ignored.
                            requestRecordMap.remove(msgId)
                        } else {
                            super.onCharacteristicChanged(data)
                        }
                    } catch (e: Exception) {
                        Log.e(TAG, "onCharacteristicChanged: ${e.message}")
                        e.printStackTrace()
                    }
                }
            })
        }
    }
}

/*
 * Sends JSON-encoded requests to a BLE device and turns its notifications back into strings,
 * either as replies to pending reads or as pushed messages. notify subscribes to a characteristic,
 * and each notification packet goes through getRealBleDataStr, which strips a 4-byte header and
 * joins multi-packet messages in a buffer held by this instance. Reassembled JSON whose type is
 * RESPONSE is routed by its id to the callback that read stored in requestRecordMap, and other
 * types go to the caller's notify callback. In the code here, only the notify callback completes a
 * pending read, so read gets replies only after notify is active on the characteristic the device
 * answers on.
 */
package com.syralix.hdp.core.poster

import android.util.Log
import com.blankj.utilcode.util.GsonUtils
import com.clj.fastble.callback.BleNotifyCallback
import com.clj.fastble.exception.BleException
import com.google.gson.JsonObject
import com.syralix.common.global.dispatchOnIo
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.core.protocol.V2DeviceProtocol
import com.syralix.hdp.data.dto.AbstractDataTransObj
import com.syralix.hdp.data.dto.V2DeviceDto
import com.syralix.hdp.device.HollyDevice
import com.syralix.hdp.device.ble.callback.BleNotifyCallbackProxy
import com.syralix.hdp.device.ble.callback.BleWriteCallbackProxy
import com.syralix.hdp.task.ble.BleTaskManager
import com.syralix.hdp.task.ble.BleWriteTask
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

open class V2DevicePoster : AbstractDevicePoster() {

    /**
     * Pending read callbacks, keyed by the request dto's id as a string. Each entry is removed
     * when a matching response arrives, when the write fails or when the read times out. The map
     * is touched both from read and from the notification callback.
     */
    val requestRecordMap = ConcurrentHashMap<String, ((result: String) -> Unit)>()

    override fun notify(hollyDevice: HollyDevice, cmdProtocol: CmdProtocol, callback: INotifyCallbackProxy?) {
        Log.d(TAG, "notify: hollyDevice = $hollyDevice, cmdProtocol = $cmdProtocol")
        // A non-null callback of any other type makes this return without subscribing. A null
        // callback still subscribes, but pushed messages are then dropped.
        if (callback != null && callback !is BleNotifyCallbackProxy) {
            return
        }
        bleOperator.notify(
            hollyDevice, cmdProtocol.info.uuidService, cmdProtocol.info.uuidCharacteristic,
            object : BleNotifyCallbackProxy(callback as BleNotifyCallback?) {
                override fun onNotifySuccess() {
                    Log.d(TAG, "notify: onNotifySuccess")
                    super.onNotifySuccess()
                }

                override fun onNotifyFailure(exception: BleException?) {
                    Log.w(TAG, "notify: onNotifyFailure -> $exception")
                    super.onNotifyFailure(exception)
                }

                override fun onCharacteristicChanged(data: ByteArray?) {
                    // Returns without output until a packet completes a message. Single-packet
                    // messages complete at once.
                    data?.let { data ->
                        getRealBleDataStr(data)?.let { dataStr ->
                            Log.i(TAG, "notify: onCharacteristicChanged -> key = ${cmdProtocol.key}, data = $dataStr")
                            try {
                                val jsonObject = GsonUtils.fromJson(dataStr, JsonObject::class.java)
                                // A missing "type" or "id" field, or input that is not JSON,
                                // throws here and is caught and logged below, so the packet is
                                // dropped.
                                val stateType = jsonObject.get("type").asInt
                                if (stateType == V2DeviceProtocol.CmdType.RESPONSE.type) {
                                    val dtoId = jsonObject.get("id").asString
                                    // Runs the stored read callback, then drops the entry. A
                                    // response whose id has no entry, for example one arriving
                                    // after a timeout, is ignored.
                                    requestRecordMap[dtoId]?.invoke(dataStr)
                                    requestRecordMap.remove(dtoId)
                                } else {
                                    onCharacteristicChanged(dataStr)
                                }
                            } catch (e: Exception) {
                                Log.e(TAG, "notify: onCharacteristicChanged -> ${e.message}")
                                e.printStackTrace()
                            }
                        }
                    }
                }

                // Forwards every non-response message to the caller's proxy, if there is one.
                override fun onCharacteristicChanged(data: String) {
                    Log.i(TAG, "notify: onCharacteristicChanged -> data = $data")
                    (callback as BleNotifyCallbackProxy?)?.onCharacteristicChanged(data)
                }
            }
        )
    }

    companion object {
        private const val BLE_DATA_PKG_PAYLOAD_MAX_SIZE = 508
        /**
         * Packet header layout: byte 0 is the packet count, byte 1 is this packet's 1-based order,
         * and bytes 2 to 3 hold the payload length, read as an unsigned short.
         */
        private const val BLE_DATA_PKG_HEAD_LENGTH = 4
        private const val BLE_DATA_PKG_NUM_POSITION = 0
        private const val BLE_DATA_PKG_ORDER_POSITION = 1
        private const val BLE_DATA_PKG_SIZE_START_POSITION = 2
        private const val BLE_DATA_PKG_SIZE_END_POSITION = 3
        /**
         * Read timeout in milliseconds (5000).
         */
        const val REPLY_TIME_OUT = 5 * 1000L
    }

    /**
     * Payload size of the first packet of the current multi-packet message, learned when packet 2
     * arrives. Zero means not yet learned. It is reset only when a packet with order 1 arrives.
     */
    private var bleDataMaxPayloadSize = 0
    /**
     * Reassembly buffer and count of accepted packets. One buffer per instance is shared by every
     * subscription made through this poster.
     */
    private val receivedDataCache = mutableListOf<Byte>()
    private var receivedDataPkgCount = 0

    fun getRealBleDataStr(originalData: ByteArray): String? {
        var resultStr: String? = null
        if (originalData.size < BLE_DATA_PKG_HEAD_LENGTH) {
            Log.e(TAG, "getRealBleDataStr: Ble Data Pkg too short, size = ${originalData.size}")
            return null
        }
        val dataPkgNum = getBleDataPkgNum(originalData)
        val dataPkgOrder = getBleDataPkgOrder(originalData)
        val dataPkgSize = getBleDataPkgSize(originalData)
        // The count and order bytes are signed, so values of 0x80 and above become negative and
        // are rejected here.
        if (dataPkgNum < 1 || dataPkgOrder < 1 || dataPkgOrder > dataPkgNum) {
            Log.e(TAG, "getRealBleDataStr: invalid dataPkgNum = $dataPkgNum, dataPkgOrder = $dataPkgOrder")
            return null
        }
        // The size must fit in the bytes after the header. Any bytes past it are ignored. For
        // example, a 20-byte packet allows a size from 0 to 16.
        if (dataPkgSize < 0 || dataPkgSize > originalData.size - BLE_DATA_PKG_HEAD_LENGTH) {
            Log.e(TAG, "getRealBleDataStr: invalid dataPkgSize = $dataPkgSize, size = ${originalData.size}")
            return null
        }
        val realBleDataBytes = getRealBleDataBytes(originalData, dataPkgSize)
        Log.d(
            TAG, "getRealBleDataStr: dataPkgNum = $dataPkgNum, dataPkgOrder = $dataPkgOrder, dataPkgSize = $dataPkgSize"
        )
        // Single-packet messages bypass the buffer and leave any partly built message untouched.
        if (dataPkgNum == 1) {
            resultStr = bleOperator.byteArrayToString(realBleDataBytes)
            Log.i(TAG, "getRealBleDataStr: $resultStr")
            return resultStr
        } else {
            // With the count at 0, only order 1 passes. After any reset, the remaining packets of
            // a broken message are rejected until a new message starts.
            if (dataPkgOrder == 1 || dataPkgOrder == receivedDataPkgCount + 1) {
                if (dataPkgOrder == 1) {
                    receivedDataCache.clear()
                    receivedDataPkgCount = 0
                    bleDataMaxPayloadSize = 0
                } else {
                    // The expected payload size is learned from the first packet of each
                    // multi-packet message. Every later non-final packet must
                    // have that same size. For example, with 508-byte packets, order 3 expects
                    // exactly 1016 cached bytes.
                    if (bleDataMaxPayloadSize == 0 && receivedDataCache.isNotEmpty()) {
                        bleDataMaxPayloadSize = receivedDataCache.size
                    }
                    // For order 2 this always passes once the size is learned, because the size
                    // was just set from the cache. The check bites from order 3 on.
                    if (receivedDataCache.size != (dataPkgOrder - 1) * bleDataMaxPayloadSize) {
                        Log.e(TAG, "getRealBleDataStr: Ble Data Pkg Lost!")
                        receivedDataCache.clear()
                        receivedDataPkgCount = 0
                        return null
                    }
                }
                realBleDataBytes.forEach {
                    receivedDataCache.add(it)
                }
                receivedDataPkgCount++
                if (dataPkgOrder == dataPkgNum) {
                    resultStr = bleOperator.byteArrayToString(receivedDataCache.toByteArray())
                    Log.i(TAG, "getRealBleDataStr: $resultStr")
                    receivedDataCache.clear()
                    receivedDataPkgCount = 0
                    return resultStr
                }
            } else {
                Log.e(TAG, "getRealBleDataStr: dataPkgOrder != receivedDataPkgCount + 1")
                receivedDataCache.clear()
                receivedDataPkgCount = 0
            }
            return null
        }
    }

    private fun getBleDataPkgNum(data: ByteArray): Int {
        // Byte.toInt sign-extends, so 0xFF yields -1, not 255.
        return data[BLE_DATA_PKG_NUM_POSITION].apply {
            Log.d(TAG, "getBleDataPkgNum: $this")
        }.toInt()
    }

    private fun getBleDataPkgOrder(data: ByteArray): Int {
        return data[BLE_DATA_PKG_ORDER_POSITION].apply {
            Log.d(TAG, "getBleDataPkgOrder: $this")
        }.toInt()
    }

    private fun getBleDataPkgSize(data: ByteArray): Int {
        // The end position is inclusive, hence the +1, so exactly two bytes are passed.
        return bleOperator.byteToUnsignedShort(
            data.copyOfRange(
                BLE_DATA_PKG_SIZE_START_POSITION, BLE_DATA_PKG_SIZE_END_POSITION + 1
            )
        ).apply {
            Log.d(TAG, "getBleDataPkgSize: $this")
        }
    }

    private fun getRealBleDataBytes(data: ByteArray, dataSize: Int): ByteArray {
        // The caller has already checked that dataSize fits, so this range stays within the array.
        return data.copyOfRange(BLE_DATA_PKG_HEAD_LENGTH, BLE_DATA_PKG_HEAD_LENGTH + dataSize).apply {
            Log.d(TAG, "getBleDataRealBytes: ")
        }
    }

    override suspend fun read(hollyDevice: HollyDevice, cmdProtocol: CmdProtocol, dto: AbstractDataTransObj): String? {
        Log.d(TAG, "read: hollyDevice = $hollyDevice, cmdProtocol = $cmdProtocol, dto = $dto")
        return dispatchOnIo {
            // Any other dto type throws ClassCastException. The id's string form must equal the
            // "id" string the device echoes in its response.
            val dtoId = (dto as V2DeviceDto.BaseDto<*>).id.toString()
            withTimeoutOrNull(REPLY_TIME_OUT) {
                // The callback is registered before the write task is queued, so an early response
                // still finds its entry.
                suspendCancellableCoroutine<String?> { continuation ->
                    requestRecordMap[dtoId] = { result ->
                        try {
                            Log.d(TAG, "read: onReadSuccess -> result = $result")
                            continuation.resume(result)
                        } catch (e: Exception) {
                            Log.e(TAG, "read: onReadSuccess -> ${e.message}")
                            e.printStackTrace()
                        }
                    }
                    val data = mGson.toJson(dto)
                    Log.d(TAG, "read: data = $data")
                    BleTaskManager.addTask(
                        BleWriteTask(
                            hollyDevice, cmdProtocol, needDistinct = false, data.toByteArray(),
                            object : BleWriteCallbackProxy() {
                                override fun onWriteFailure(isCanceled: Boolean, msg: String?) {
                                    Log.e(TAG, "write: onWriteFailure -> isCanceled = $isCanceled, msg = $msg")
                                    super.onWriteFailure(isCanceled, msg)
                                    // Removing the entry first means a late response cannot invoke
                                    // this continuation again.
                                    requestRecordMap.remove(dtoId)
                                    try {
                                        continuation.resume(null)
                                    } catch (e: Exception) {
                                        Log.e(TAG, "read: onReadFailure -> ${e.message}")
                                        e.printStackTrace()
                                    }
                                }
                            }
                        )
                    )
                }
            } ?: run {
                // This branch runs whenever the block yields null, which covers a write failure
                // resuming with null as well as a real timeout. In the first case the entry is
                // already gone, so the remove does nothing.
                Log.w(TAG, "read: timeout")
                requestRecordMap.remove(dtoId)
                null
            }
        }
    }

    override suspend fun write(hollyDevice: HollyDevice, cmdProtocol: CmdProtocol, dto: AbstractDataTransObj): Boolean {
        Log.d(TAG, "write: hollyDevice = $hollyDevice, cmdProtocol = $cmdProtocol, dto = $dto")
        return dispatchOnIo {
            // No timeout applies here: the call suspends until the write task reports success or
            // failure.
            suspendCancellableCoroutine { continuation ->
                val data = mGson.toJson(dto)
                Log.d(TAG, "write: data = $data")
                BleTaskManager.addTask(
                    BleWriteTask(
                        hollyDevice, cmdProtocol, needDistinct = true, data.toByteArray(),
                        object : BleWriteCallbackProxy() {
                            override fun onWriteSuccess(data: String) {
                                Log.d(TAG, "write: onWriteSuccess -> data = $data")
                                super.onWriteSuccess(data)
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
                                    continuation.resume(false)
                                } catch (e: Exception) {
                                    Log.e(TAG, "write: onWriteFailure -> ${e.message}")
                                    e.printStackTrace()
                                }
                            }
                        }
                    )
                )
            }
        }
    }
}

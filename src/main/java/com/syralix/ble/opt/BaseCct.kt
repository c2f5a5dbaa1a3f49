/*
 * Keeps the characteristics of one BLE service, keyed by UUID prefix, and queues read,
 * descriptor-read and write tasks for them on CctTaskManager. setServiceUuid must be called first;
 * while serviceUuid is null, reads and writes are dropped without any callback. The read proxies
 * store each result in its BleCharacteristicInfo and post a CameraParamData on EventBus.
 * readCharacteristics arms readIndex with the number of results it expects, and each counted
 * success decrements it. When the count reaches zero, readSuccess becomes true and onceRead
 * latches.
 */
package com.syralix.ble.opt

import android.util.Log
import com.clj.fastble.callback.BleReadCallback
import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import com.syralix.ble.model.BleCharacteristicInfo
import com.syralix.ble.task.CctReadDescriptorTask
import com.syralix.ble.task.CctReadTask
import com.syralix.ble.task.CctTaskManager
import com.syralix.ble.task.CctWriteTask
import com.syralix.hlog.loggable.LogUtil
import com.syralix.protocol.CctService
import com.syralix.protocol.wifi.CameraParamData
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

abstract class BaseCct(private val device: BleDevice) : CctOption {
    /**
     * Stays null until setServiceUuid is called, and every method that queues a task checks it
     * first.
     */
    private var serviceUuid: String? = null
    /**
     * A ConcurrentHashMap lets put or clear run while readCharacteristics iterates without
     * throwing ConcurrentModificationException.
     */
    protected val characteristicMap: MutableMap<String, BleCharacteristicInfo> = ConcurrentHashMap()

    // readSuccessIndex : >= 0, init : -1
    private var readIndex = AtomicInteger(-1)
    /**
     * Set to true the first time a counted read brings readIndex to zero; nothing in this class
     * resets it, including clear.
     */
    private var onceRead = AtomicBoolean(false)
    abstract fun getServiceUuidPrefix():String
    abstract fun getCharacteristicUuids():Array<out String>

    override fun readDescriptor(
        characteristicUuid: String,
        descriptorUuid: String,
        callback: BleReadCallback,
        returnResult: Boolean
    ) {
        // The proxy forwards the result to callback and, when returnResult is true, counts the
        // result against readIndex.
        serviceUuid?.let {
            CctTaskManager.addTask(
                CctReadDescriptorTask(
                    device, it, characteristicUuid, descriptorUuid,
                    BleDescriptorDescCallbackProxy(characteristicUuid, descriptorUuid, callback, returnResult)
                )
            )
        }
    }

    /**
     * Returns how many tasks were queued: 0 when no service UUID is set, 1 for the characteristic
     * alone, and 2 when its descriptor read is queued too. Both reads share the same callback, so
     * the caller receives two successes in that case.
     */
    override fun readCharacteristic(characteristicUuid: String, callback: BleReadCallback, returnResult:Boolean): Int {
        serviceUuid?.let {
            // characteristic
            CctTaskManager.addTask(
                CctReadTask(device,it,characteristicUuid,
                BleCharacteristicCallbackProxy(callback, returnResult)
                ))

            // Descriptor
            val characteristicUuidPrefix = CctService.getUuidPrefix(characteristicUuid)
            // If the UUID has no known prefix, or the prefix is not in the map, only the
            // characteristic read is queued and 1 is returned.
            characteristicUuidPrefix?.let {
                val info = characteristicMap[characteristicUuidPrefix]
                info?.let { characteristicInfo ->
                    val descriptorUuid: String? = characteristicInfo.descriptor?.uuid

                    LogUtil.d(TAG, "readCharacteristic: $characteristicUuid, desc: $descriptorUuid")
                    // A null or empty descriptor UUID both count as having no descriptor.
                    val include = descriptorUuid?.run { this.isNotEmpty() }?:false
                    if (include) {
                        readDescriptor(characteristicUuid, descriptorUuid!!,callback,returnResult)
                        return 2
                    }
                }
            }

            return 1
        }
        return 0
    }

    override fun readCharacteristics(callback: BleReadCallback) {
        Log.d(TAG, "readCharacteristics: , size = ${characteristicMap.size}")
        // Starts from 0 rather than the initial -1, so the sum equals the outstanding counted
        // results. For example, three entries where one has a descriptor give 1+1+2 = 4.
        readIndex.set(0)
        for (entry in characteristicMap) {
            val uuid: String = entry.value.uuid

            // return read num
            val readNumber = readCharacteristic(uuid, callback, true)
            readIndex.addAndGet(readNumber)
        }
    }

    /**
     * Calls onReadSuccess once after every expected read succeeds, meaning the characteristic plus
     * its descriptor when one exists. Results are not counted in readIndex, and a failure means
     * the lambda is never called.
     */
    override fun readCharacteristicByUuidPrefix(uuidPrefix: String,onReadSuccess:()->Unit) {
        serviceUuid?.let { service ->
            val characteristicUuid  = characteristicMap[uuidPrefix]?.uuid
            characteristicUuid?.let {
                // characteristic
                var descriptorUuid: String? = null
                characteristicMap[uuidPrefix]?.let { info ->
                    info.descriptor?.let {
                        // An empty descriptor UUID is treated as absent, which keeps the expected
                        // count at 1.
                        descriptorUuid = it.uuid.takeIf { u -> u.isNotEmpty() }
                    }
                }

                // one result for the characteristic, one more when a descriptor exists
                val atomicResultCount = AtomicInteger(if (descriptorUuid != null) 2 else 1 )
                val callback = object :BleReadCallback(){
                    override fun onReadSuccess(data: ByteArray?) {
                        val count = atomicResultCount.decrementAndGet()
                        // Only the last expected success reaches 0. With a descriptor, the first
                        // success gives 1 and the second gives 0.
                        if (count == 0 ) {
                            onReadSuccess.invoke()
                        }
                    }

                    // Failures neither decrement the count nor report anything, so onReadSuccess
                    // is never invoked.
                    override fun onReadFailure(exception: BleException?) {
                    }

                }

                CctTaskManager.addTask(
                    CctReadTask(device, service, characteristicUuid,
                        BleCharacteristicCallbackProxy(callback))
                )

                // Descriptor
                descriptorUuid?.let { desc->
                    readDescriptor(characteristicUuid,desc,callback,false)
                }
            }
        }
    }

    // all read success, read complete
    override fun readSuccess(): Boolean {
        // readIndex starts at -1, so this stays false until readCharacteristics has run and every
        // counted read has succeeded.
        return readIndex.get() == 0
    }

    override fun onceRead(): Boolean {
        return onceRead.get()
    }

    /**
     * Requires a non-null and non-empty service UUID.
     */
    fun isEnable(): Boolean {
        val uuid = serviceUuid
        return uuid != null && uuid.isNotEmpty()
    }

    fun setServiceUuid(uuid: String) {
        serviceUuid = uuid
    }

    // use characteristic UuidPrefix
    override fun write(characteristicUuidPrefix: String, value: String, callback: BleWriteCallback) {
        val serviceUuid1 = serviceUuid
        val info = characteristicMap[characteristicUuidPrefix]
        val characteristicUuid = info?.uuid
        if (serviceUuid1 != null && characteristicUuid != null) {
            CctTaskManager.addTask(
                CctWriteTask(
                    device, serviceUuid1, characteristicUuid, value, callback
                )
            )
        }
    }

    /**
     * Clears only the map; readIndex and onceRead keep their values.
     */
    fun clear() {
        characteristicMap.clear()
    }

    fun put(characteristicUuidPrefix: String, info: BleCharacteristicInfo) {
        LogUtil.d(TAG, "put: $characteristicUuidPrefix, $info")
        characteristicMap[characteristicUuidPrefix] = info
    }

    operator fun get(characteristicUuidPrefix: String) :BleCharacteristicInfo? {
        LogUtil.d(TAG, "get: ${characteristicMap[characteristicUuidPrefix]}")
        return characteristicMap[characteristicUuidPrefix]
    }

    /**
     * Uses key, which setKey fills on the base callback, as the characteristic UUID whose prefix
     * selects the map entry to update.
     */
    private inner class BleCharacteristicCallbackProxy(
        callback: BleReadCallback,
        val returnResult: Boolean = false
    ) : BleReadCallbackProxy(callback) {
        override fun onReadSuccess(data: ByteArray) {
            val characteristicUuidPrefix = CctService.getUuidPrefix(key)
            characteristicUuidPrefix?.let {
                val info = characteristicMap[characteristicUuidPrefix]

                info?.let { characteristicInfo->
                    LogUtil.d(
                        TAG,
                        "Characteristic -> onReadSuccess: uuidPrefix = $characteristicUuidPrefix, value = ${
                            CctService.byteArrayToString(data)
                        }, descriptor = ${characteristicInfo.descriptor}"
                    )
                    characteristicInfo.value = CctService.byteArrayToString(data)
                    // desc not exist, characteristic valid
                    if (characteristicInfo.value.isNotEmpty() && characteristicInfo.descriptor == null ) {
                        val uuidPrefix = CctService.getUuidPrefix(key)
                        val cameraParam = CameraParamData(characteristicInfo.value,false,uuidPrefix,"")

                        EventBus.getDefault().post(cameraParam)
                    }
                }
            }

            // Only reads queued by readCharacteristics count down readIndex.
            if (returnResult) {
                val hasRead = readIndex.decrementAndGet()
                if (!onceRead.get() && hasRead == 0) {
                    onceRead.set(true)
                }
            }

            // Forwards after the map has been updated, so the wrapped callback already sees the
            // stored value.
            super.onReadSuccess(data)
        }
    }

    private inner class BleDescriptorDescCallbackProxy(
        val characteristicUuid: String,
        val descriptorUuid: String,
        callback: BleReadCallback,
        val returnResult: Boolean = false
    ) : BleReadCallbackProxy(callback) {
        override fun onReadSuccess(data: ByteArray) {
            // A result whose key is not this descriptor's UUID is only forwarded. It updates
            // nothing and is not counted.
            if (descriptorUuid == key) {
                val characteristicUuidPrefix = CctService.getUuidPrefix(characteristicUuid)
                characteristicUuidPrefix?.let {
                    val characteristic = characteristicMap[characteristicUuidPrefix]
                    characteristic?.let { info->
                        info.descriptor?.let { descriptorValue->
                            LogUtil.d(
                                TAG,
                                "Descriptor -> onReadSuccess: uuidPrefix = $characteristicUuidPrefix, value = ${
                                    CctService.byteArrayToString(
                                        data
                                    )
                                }"
                            )
                            // Overwrites the descriptor value even when the result is empty. Only
                            // a non-empty value is posted below.
                            descriptorValue.value = CctService.byteArrayToString(data)

                            if (info.descriptor!!.value.isNotEmpty() ) {
                                val uuidPrefix = CctService.getUuidPrefix(characteristicUuid)
                                // Pairs the descriptor value with whatever value the
                                // characteristic read last stored in info, which may not have
                                // arrived yet.
                                val cameraParam = CameraParamData(info.value,false,uuidPrefix,info.descriptor!!.value)

                                EventBus.getDefault().post(cameraParam)
                            }
                        }
                    }
                }

                if (returnResult) {
                    val hasRead = readIndex.decrementAndGet()
                    if (!onceRead.get() && hasRead == 0) {
                        onceRead.set(true)
                    }
                }
            }

            super.onReadSuccess(data)
        }
    }

    companion object {
        private const val TAG = "BaseCct"
    }
}

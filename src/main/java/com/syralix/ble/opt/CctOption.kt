/*
 * Declares the characteristic operations a device helper offers over FastBle: whether a one-time
 * read happened and succeeded, bulk reads, reads by UUID prefix or full UUID, descriptor reads,
 * and writes addressed by characteristic UUID prefix.
 */
package com.syralix.ble.opt

import com.clj.fastble.callback.BleReadCallback
import com.clj.fastble.callback.BleWriteCallback

interface CctOption {
    fun onceRead(): Boolean

    fun readSuccess(): Boolean

    fun readCharacteristics(callback: BleReadCallback)

    fun readCharacteristicByUuidPrefix(uuidPrefix: String, onReadSuccess: () -> Unit)

    fun readCharacteristic(
        characteristicUuid: String,
        callback: BleReadCallback,
        returnResult: Boolean = false
    ): Int

    fun readDescriptor(
        characteristicUuid: String,
        descriptorUuid: String,
        callback: BleReadCallback,
        returnResult: Boolean = false
    )

    fun write(characteristicUuidPrefix: String, value: String, callback: BleWriteCallback)
}

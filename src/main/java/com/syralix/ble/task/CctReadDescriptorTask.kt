/*
 * Reads one descriptor under a characteristic instead of the characteristic itself, reusing the
 * parent read task's proxy so either outcome still ends the task.
 */
package com.syralix.ble.task

import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleReadCallback
import com.clj.fastble.data.BleDevice

class CctReadDescriptorTask constructor(
    private val device: BleDevice,
    private val serviceUuid: String,
    private val parentUuid: String,
    private val uuid: String,
    private val callback: BleReadCallback
) : CctReadTask(device, parentUuid, uuid, callback) {

    override fun runTask() {
        // Unlike the parent's read, this call takes the service UUID separately, with parentUuid
        // naming the characteristic that owns the descriptor.
        BleManager.getInstance()
            .readDescriptor(device, serviceUuid, parentUuid, uuid, callbackProxy)
    }
}

/*
 * Points the shared BaseCct logic at the service whose UUID starts with "181c" and at the
 * device-detail characteristics listed by CctService.
 */
package com.syralix.ble.opt

import com.clj.fastble.data.BleDevice
import com.syralix.protocol.CctService

class DeviceDetailCct(device: BleDevice) : BaseCct(device) {

    override fun getServiceUuidPrefix(): String {
        return "181c"
    }

    override fun getCharacteristicUuids(): Array<out String> {
        return CctService.deviceDetailUuidArray()
    }
}

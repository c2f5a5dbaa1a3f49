/*
 * Points BaseCct at the service with UUID prefix "18aa" and at the setting characteristics listed
 * by CctService.
 */
package com.syralix.ble.opt

import com.clj.fastble.data.BleDevice
import com.syralix.protocol.CctService

class SettingCct(device: BleDevice) : BaseCct(device) {

    override fun getServiceUuidPrefix(): String {
        return "18aa"
    }

    override fun getCharacteristicUuids(): Array<out String> {
        return CctService.settingUuidArray()
    }
}

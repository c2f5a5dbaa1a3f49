/*
 * Keeps one GATT callback and uses it when connecting through BleClientManager. The callback must
 * be added before connect, or connect does nothing.
 */
package com.syralix.devices.connect

import com.clj.fastble.callback.BleGattCallback
import com.syralix.ble.BleClientManager
import com.syralix.ble.model.BleSnDevice

/**
 * Connects the device screen's BLE device through BleClientManager with the GATT callback the
 * screen registered.
 */
object BleConnectTipsManager {
    /**
     * A single slot, so the latest call to addBleGattCallback replaces any earlier callback.
     */
    private var gattCallback: BleGattCallback? = null

    fun addBleGattCallback(callback: BleGattCallback?) {
        gattCallback = callback
    }

    fun clearBleGattCallback() {
        gattCallback = null
        // Clears the stored callback and BleClientManager's connect callback together.
        BleClientManager.removeConnectGattCallback()
    }

    fun connect(device: BleSnDevice) {
        // Without a stored callback, no connect is attempted.
        gattCallback?.let { BleClientManager.connect(device, it) }
    }

    fun disConnect() {
        BleClientManager.disconnect()
    }
}

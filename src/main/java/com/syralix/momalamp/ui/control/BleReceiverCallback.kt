/*
 * Implements the BLE receiver callback with both Bluetooth on and off notifications ignored.
 */
package com.syralix.momalamp.ui.control

import com.syralix.momalamp.hccp.ble.IBleReceiverCallback

class BleReceiverCallback : IBleReceiverCallback {
    override fun bleStateOff() {
    }

    override fun bleStateOn() {
    }
}

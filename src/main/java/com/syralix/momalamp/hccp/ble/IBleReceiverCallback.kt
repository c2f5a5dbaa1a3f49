/*
 * Notified when the Bluetooth adapter turns on or off.
 */
package com.syralix.momalamp.hccp.ble

interface IBleReceiverCallback {
    fun bleStateOn()

    fun bleStateOff()
}

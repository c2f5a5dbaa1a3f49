/*
 * Receives scan progress as parsed MomaDevice objects rather than raw BLE devices.
 */
package com.syralix.ble.scan

import com.syralix.protocol.device.MomaDevice

interface BleScanListener {

    fun onScanStarted(success: Boolean)

    fun onScanning(bleDevice: MomaDevice)

    fun onScanFinished(scanResultList: List<MomaDevice>)

    fun onLeScan(bleDevice: MomaDevice)
}

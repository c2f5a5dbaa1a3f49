/*
 * Receives scan events as MomaLamp values; MomaLampScanManager sends null to onScanning when a
 * listener joins after lamps were already collected.
 */
package com.syralix.momalamp.hccp.scan

import com.syralix.momalamp.hccp.device.MomaLamp

interface IDeviceScanListener {
    fun onScanStarted(success: Boolean)

    fun onScanning(bleDevice: MomaLamp?)

    fun onScanFinished( scanResultList: List<MomaLamp>)
}

/*
 * Runs one shared MomaLampScan and keeps a list of listeners, and allListenerProxy forwards each
 * scan event to every one of them. A restart stops the scan, drops all earlier listeners and
 * starts again with only the new one. Without a restart, a running scan is joined instead: the new
 * listener is added and told about the scan at once. stopScan always empties the listener list.
 */
package com.syralix.momalamp.hccp.scan

import com.syralix.momalamp.hccp.ble.BleDeviceCollection
import com.syralix.momalamp.hccp.ble.MomaLampScan
import com.syralix.momalamp.hccp.device.MomaLamp

object MomaLampScanManager : IDeviceScanService {
    private val momaScan = MomaLampScan()
    private val scanListener: MutableList<IDeviceScanListener> = ArrayList()
    private val allListenerProxy = object : IDeviceScanListener {
        override fun onScanStarted(success: Boolean) {
            for (scanListener in scanListener) {
                scanListener.onScanStarted(success)
            }
        }

        override fun onScanning(bleDevice: MomaLamp?) {
            // Iterates a copy here, so the list can change during the callback; the other two
            // events iterate the live list.
            for (scanListener in scanListener.toList()) {
                scanListener.onScanning(bleDevice)
            }
        }

        override fun onScanFinished(scanResultList: List<MomaLamp>) {
            for (scanListener in scanListener) {
                scanListener.onScanFinished(scanResultList)
            }
        }

    }

    private fun addScanListener(listener: IDeviceScanListener) {
        scanListener.add(listener)
    }

    override fun init(connectTypeList: List<Int>) {}

    override fun startScan(listener: IDeviceScanListener, reStartEvenRunning: Boolean) {
        if(reStartEvenRunning){
            momaScan.stopScan()
            scanListener.clear()
            addScanListener(listener)
            momaScan.startScan(allListenerProxy)
        }else{
            if (!momaScan.isScanning()) {
                scanListener.clear()
                addScanListener(listener)
                momaScan.startScan(allListenerProxy)
            } else {
                addScanListener(listener)
                listener.onScanStarted(true)
                if (BleDeviceCollection.scanDeviceList.isNotEmpty()) {
                    listener.onScanning(null)
                }
            }
        }
    }

    override fun stopScan() {
        if (momaScan.isScanning()) {
            momaScan.stopScan()
        }
        // Runs even when no scan is active, so the next startScan begins with an empty list.
        scanListener.clear()
    }

}

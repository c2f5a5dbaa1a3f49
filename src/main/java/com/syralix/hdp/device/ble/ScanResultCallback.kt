/*
 * Forwards BLE scan events to a DeviceScanListener tagged as BLE, and resumes the waiting
 * coroutine with whether the scan started. Devices found during the scan are filtered and
 * converted before they reach the listener, and the end of the scan only tells the listener that
 * scanning stopped.
 */
package com.syralix.hdp.device.ble

import android.util.Log
import com.clj.fastble.data.BleDevice
import com.syralix.hdp.core.scan.DeviceScanListener
import com.syralix.hdp.core.scan.ScanType
import com.syralix.hdp.device.ble.callback.BleScanCallbackProxy
import kotlinx.coroutines.CancellableContinuation

class ScanResultCallback(
    private val listener: DeviceScanListener,
    private val coroutine: CancellableContinuation<Boolean>
) : BleScanCallbackProxy() {

    override fun onScanStarted(success: Boolean) {
        Log.d("BleOptionManager", "onScanStarted: $success")
        super.onScanStarted(success)
        listener.onScanStarted(success, ScanType.BLE)
        // The coroutine resumes when the scan starts, not when it finishes, so startScan returns
        // while scanning continues.
        try {
            coroutine.resumeWith(Result.success(success))
        } catch (e: Exception) {
            Log.e("BleOptionManager", "onScanStarted: ${e.message}")
            e.printStackTrace()
        }
    }

    override fun onLeScan(bleDevice: BleDevice) {
        super.onLeScan(bleDevice)
        // Devices that fail the validity check, or for which getHollyDevice returns null, are
        // dropped without notice.
        if (BleOptionManager.isValidBleDevice(bleDevice)) {
            BleOptionManager.scanner.getHollyDevice(bleDevice)?.let { device ->
                Log.d("BleOptionManager", "onLeScan: $device")
                listener.onScanning(device, ScanType.BLE)
            }
        }
    }

    override fun onScanning(bleDevice: BleDevice) {
        super.onScanning(bleDevice)
    }

    override fun onScanFinished(scanResultList: MutableList<BleDevice>) {
        Log.d("BleOptionManager", "onScanFinished: $scanResultList")
        super.onScanFinished(scanResultList)
        listener.onScanStop(ScanType.BLE)
    }
}

/*
 * Wraps a caller's BleGattCallback so that one connect attempt can resume a suspended coroutine.
 * Each event is logged and passed to the BleGattCallbackProxy superclass along with the wrapped
 * callback. Success then resumes the continuation with true and failure resumes it with false.
 * Disconnect events do not touch the continuation; they update BleOptionManager's connect state
 * instead.
 */
package com.syralix.hdp.device.ble

import android.bluetooth.BluetoothGatt
import android.util.Log
import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import com.syralix.hdp.device.ble.callback.BleGattCallbackProxy
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class DoConnectCallback(
    callback: BleGattCallback,
    private val continuation: CancellableContinuation<Boolean>
) : BleGattCallbackProxy(callback) {
    override fun onStartConnect() {
        Log.d("BleOptionManager", "onStartConnect")
        super.onStartConnect()
    }

    override fun onConnectFail(bleDevice: BleDevice?, exception: BleException?) {
        Log.e("BleOptionManager", "onConnectFail: bleDevice = $bleDevice, bleException = $exception")
        super.onConnectFail(bleDevice, exception)
        // Resuming an already resumed continuation throws, so the error is logged and swallowed.
        // This also covers a failure reported after a success.
        try {
            continuation.resume(false)
        } catch (e: Exception) {
            Log.e("BleOptionManager", "onConnectSuccess: ${e.message}")
            e.printStackTrace()
        }
    }

    override fun onConnectSuccess(bleDevice: BleDevice?, gatt: BluetoothGatt?, status: Int) {
        Log.i("BleOptionManager", "onConnectSuccess: bleDevice = $bleDevice, status = $status")
        super.onConnectSuccess(bleDevice, gatt, status)
        try {
            continuation.resume(true)
        } catch (e: Exception) {
            Log.e("BleOptionManager", "onConnectSuccess: ${e.message}")
            e.printStackTrace()
        }
    }

    override fun onDisConnected(
        isActiveDisConnected: Boolean,
        bleDevice: BleDevice?,
        gatt: BluetoothGatt?,
        status: Int
    ) {
        Log.w(
            "BleOptionManager",
            "onDisConnected: bleDevice = $bleDevice, isActiveDisConnected = $isActiveDisConnected, status = $status"
        )
        super.onDisConnected(isActiveDisConnected, bleDevice, gatt, status)
        // The flags are split by cause: an active disconnect passes (true, false), and a passive
        // one passes (false, true).
        BleOptionManager.updateDeviceConnectState(isActiveDisConnected, !isActiveDisConnected)
    }
}

/*
 * Exposes Bluetooth LE operations as default interface methods that forward each call to the
 * BleOptionManager object and log the call and its result. Every implementer reaches the same
 * manager object. Connecting, disconnecting and starting a scan run inside dispatchOnIo, and
 * permission requests run inside dispatchOnMainImd. The other methods run on the caller's thread.
 * Observers from registerBleObserver must later be handed back to unregisterBleObserver.
 */
package com.syralix.hdp.device.ble

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import com.clj.fastble.callback.BleGattCallback
import com.syralix.common.global.dispatchOnIo
import com.syralix.common.global.dispatchOnMainImd
import com.syralix.hdp.core.scan.DeviceScanListener
import com.syralix.hdp.device.HollyDevice
import com.syralix.hdp.device.ble.listener.IBluetoothListener

interface IBleDevOpt {

    /**
     * Interfaces cannot hold fields, so this getter looks up the manager object on every access
     * instead of storing it.
     */
    private val bleOperator: BleOptionManager get() = BleOptionManager

    /**
     * javaClass resolves to the runtime class of the implementer, so log lines carry the
     * implementing class's simple name rather than this interface's name.
     */
    private val tag: String get() = javaClass.simpleName

    /**
     * The default permission list is fetched from the manager at each call, so callers who omit it
     * check the same list that getBlePermission returns.
     */
    fun checkBlePermissionGranted(
        context: Context,
        permissions: List<String>? = bleOperator.getBlePermission()
    ): Boolean {
        val result = bleOperator.checkBlePermissionGranted(context, permissions)
        Log.d(tag, "checkBlePermissionGranted: permissions = $permissions, result = $result")
        return result
    }

    fun checkGPSIsOpen(context: Context): Boolean {
        val result = bleOperator.checkGPSIsOpen(context)
        Log.d(tag, "checkGpsIsOpen: $result")
        return result
    }

    /**
     * Suspends until the manager's connect returns inside dispatchOnIo. The mtu argument defaults
     * to the manager's DEFAULT_MTU_SIZE when the caller gives none.
     */
    suspend fun connectBleDevice(
        context: Context,
        hollyDevice: HollyDevice,
        callback: BleGattCallback? = null,
        mtu: Int = BleOptionManager.DEFAULT_MTU_SIZE
    ): Boolean = dispatchOnIo {
        val result = bleOperator.connect(context, hollyDevice, callback, mtu)
        Log.d(tag, "connect: hollyDevice = $hollyDevice, result = $result")
        return@dispatchOnIo result
    }

    suspend fun disConnectAllBleDevice() =
        dispatchOnIo {
            Log.d(tag, "disConnectAllBleDevice: ")
            bleOperator.disconnectAllDevice()
        }

    suspend fun disConnectBleDevice(hollyDevice: HollyDevice?): Boolean =
        dispatchOnIo {
            val result = bleOperator.disconnect(hollyDevice)
            Log.d(tag, "disConnectBleDevice: hollyDevice = $hollyDevice, result = $result")
            return@dispatchOnIo result
        }

    /**
     * The deprecation note says that on some phones, such as Samsung models, this way cannot turn
     * Bluetooth on. The overload that takes a launcher is the alternative.
     */
    @Deprecated("部分机型使用这种方式无法开启蓝牙，比如三星")
    fun enableBle() {
        Log.d(tag, "enableBle: ")
        bleOperator.enableBle()
    }

    /**
     * With a null launcher nothing is started, and only the log line is written.
     */
    fun enableBle(launcher: ActivityResultLauncher<Intent>?) {
        Log.d(tag, "enableBle: launcher = $launcher")
        launcher?.let { bleOperator.enableBle(it) }
    }

    fun getBlePermission(): List<String> {
        val result = bleOperator.getBlePermission()
        Log.d(tag, "getBlePermission: $result")
        return result
    }

    /**
     * As with enableBle, a null launcher means only logging happens.
     */
    fun gotoOpenGPS(launcher: ActivityResultLauncher<Intent>?) {
        Log.d(tag, "gotoOpenGPS: launcher = $launcher")
        launcher?.let { bleOperator.gotoOpenGPS(it) }
    }

    fun isAllowBleScan(context: Context): Boolean {
        val result = bleOperator.isAllowScan(context)
        Log.d(tag, "isAllowBleScan: $result")
        return result
    }

    fun isBleDevice(hollyDevice: HollyDevice?): Boolean {
        val result = bleOperator.isBleDevice(hollyDevice)
        Log.d(tag, "isBleDevice: $result")
        return result
    }

    fun isBleDeviceConnected(hollyDevice: HollyDevice?): Boolean {
        val result = bleOperator.isConnected(hollyDevice)
        Log.d(tag, "isBleDeviceConnected: hollyDevice = $hollyDevice, result = $result")
        return result
    }

    fun isBleEnable(): Boolean {
        val result = bleOperator.isBleEnable()
        Log.d(tag,"isBleEnable: $result")
        return result
    }

    fun isBleScanning(): Boolean {
        val result = bleOperator.isScanning()
        Log.d(tag, "isBleScanning: $result")
        return result
    }

    fun isNeedBleScan(context: Context): Boolean {
        val result = bleOperator.isNeedScan(context)
        Log.d(tag,"isNeedBleScan: $result")
        return result
    }

    /**
     * The returned receiver must be kept and later passed to unregisterBleObserver with a matching
     * context.
     */
    fun registerBleObserver(context: Context, listener: IBluetoothListener): BroadcastReceiver {
        val result = bleOperator.registerBleObserver(context, listener)
        Log.d(tag, "registerBleObserver: $result")
        return result
    }

    suspend fun requestBlePermission(
        context: Context?,
        permissions: List<String>? = bleOperator.getBlePermission()
    ): Boolean = dispatchOnMainImd {
        val result = bleOperator.requestBlePermission(context, permissions)
        Log.d(tag, "requestBlePermission: permissions = $permissions, result = $result")
        return@dispatchOnMainImd result
    }

    /**
     * Logs first, then resets the manager. It has no dispatch wrapper, so it runs in the caller's
     * coroutine context.
     */
    suspend fun resetBleOperator() =
        Log.d(tag, "reset: ").let {
            bleOperator.reset()
        }

    /**
     * Example: when no scan is running and the listener is null, the elvis yields false and no
     * scan starts. When a scan is already running, startScan is skipped even with a non-null
     * listener.
     */
    suspend fun startScanBleDevice(listener: DeviceScanListener?): Boolean =
        dispatchOnIo {
            // A scan already in progress counts as success
            val result = isBleScanning() || listener?.let { bleOperator.startScan(it) } ?: false
            Log.d(tag, "startScanBleDevice: $result")
            return@dispatchOnIo result
        }

    /**
     * Returns whatever the manager's stopScan returns, because let passes through its block's
     * value.
     */
    fun stopScanBleDevice() =
        Log.d(tag, "stopScanBleDevice: ").let {
            bleOperator.stopScan()
        }

    fun unregisterBleObserver(context: Context, receiver: BroadcastReceiver?) {
        // The manager's return value is logged rather than returned to the caller.
        bleOperator.unregisterBleObserver(context, receiver).let {
            Log.d(tag, "unregisterBleObserver: $it")
        }
    }

}

/*
 * Default methods that pass LAN device work to the shared LanOptionManager object and log each
 * result under the implementing class's name. They cover scanning, network-status observers,
 * connection queries, connect and disconnect, and opening Wi-Fi settings. Scan, connect and
 * disconnect are suspend functions that run their manager calls through dispatchOnIo. The observer
 * handle returned by registerNetObserver is what unregisterNetObserver takes back later.
 */
package com.syralix.hdp.device.lan

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import com.blankj.utilcode.util.NetworkUtils
import com.telbetia.comm.wlan.data.Feature
import com.syralix.common.global.dispatchOnIo
import com.syralix.hdp.core.scan.DeviceScanListener
import com.syralix.hdp.device.HollyDevice
import com.syralix.hdp.device.lan.listener.INetworkListener

interface ILanDevOpt {

    /**
     * Resolved from the runtime class, so log lines carry the implementer's name, not the
     * interface's.
     */
    private val TAG: String
        get() = this.javaClass.simpleName

    /**
     * Every access yields the same LanOptionManager object, so all implementers share its scan and
     * connection state.
     */
    private val lanOperator: LanOptionManager
        get() = LanOptionManager

    fun isAllowLanScan(context: Context): Boolean {
        return lanOperator.isAllowScan(context).also {
            Log.d(TAG, "isAllowLanScan: $it")
        }
    }

    fun isNeedLanScan(context: Context): Boolean {
        return lanOperator.isNeedScan(context).also {
            Log.d(TAG, "isNeedLanScan: $it")
        }
    }

    fun isLanScanning(): Boolean {
        return lanOperator.isScanning().also {
            Log.d(TAG, "isBleScanning: $it")
        }
    }

    suspend fun startScanLanDevice(
        listener: DeviceScanListener?
    ): Boolean = dispatchOnIo {
        // Order matters: an ongoing scan returns true before the listener is checked, so a second
        // caller's listener is not handed to the manager. A null listener with no scan running
        // returns false without starting one.
        val result = when {
            isLanScanning() -> true

            listener == null -> false

            else -> lanOperator.startScan(listener)
        }
        Log.d(TAG, "startScanLanDevice: ")
        return@dispatchOnIo result
    }

    suspend fun stopScanLanDevice() {
        dispatchOnIo {
            Log.d(TAG, "stopScanLanDevice: ")
            lanOperator.stopScan()
        }
    }

    fun registerNetObserver(
        listener: INetworkListener
    ): NetworkUtils.OnNetworkStatusChangedListener {
        // Keep the returned handle, since unregistering needs it rather than the INetworkListener.
        return lanOperator.registerNetObserver(listener).also {
            Log.d(TAG, "registerNetObserver: $it")
        }
    }

    fun unregisterNetObserver(
        listener: NetworkUtils.OnNetworkStatusChangedListener?
    ) {
        lanOperator.unregisterNetObserver(listener).also {
            Log.d(TAG, "unregisterNetObserver: $it")
        }
    }

    fun isLanDevice(
        hollyDevice: HollyDevice?
    ): Boolean {
        return lanOperator.isLanDevice(hollyDevice).also {
            Log.d(TAG, "isLanDevice: hollyDevice = $hollyDevice, result = $it")
        }
    }

    fun getConnectedLanDevice(): HollyDevice? {
        return lanOperator.connectedDevice.also {
            Log.d(TAG, "getConnectedDevice: $it")
        }
    }

    fun isLanDeviceConnected(
        hollyDevice: HollyDevice?
    ): Boolean {
        return lanOperator.isConnected(hollyDevice).also {
            Log.d(TAG, "isLanDeviceConnected: hollyDevice = $hollyDevice, result = $it")
        }
    }

    /**
     * The call runs inside dispatchOnIo, and feature defaults to null when omitted.
     */
    suspend fun connectLanDevice(
        context: Context?,
        hollyDevice: HollyDevice?,
        feature: Feature? = null,
    ): Boolean = dispatchOnIo {
        lanOperator.connect(hollyDevice, feature).also {
            Log.d(TAG, "connectLanDevice: $it")
        }
    }

    suspend fun disconnectLanDevice(
        hollyDevice: HollyDevice?,
        feature: Feature? = null,
    ): Boolean = dispatchOnIo {
        lanOperator.disconnect(hollyDevice, feature).also {
            Log.d(TAG, "disconnect: hollyDevice = $hollyDevice, feature = $feature, result = ${it}")
        }
    }

    suspend fun disconnectAllLanDevice() {
        dispatchOnIo {
            Log.d(TAG, "disconnectAllLanDevice: ")
            lanOperator.disconnectAllDevice()
        }
    }

    /**
     * Runs on the caller's thread, unlike the scan and connect calls, and passes the launcher
     * through unchanged, null included.
     */
    fun gotoWifiSetting(launcher: ActivityResultLauncher<Intent>?) {
        Log.d(TAG, "gotoWifiSetting: ")
        lanOperator.gotoWifiSetting(launcher)
    }
}

/*
 * Keeps one TCP link to a device through a single IHLHost instance and mirrors its state into the
 * shared device data. connect opens the socket on the IO dispatcher and records the device in
 * connectedDevice only when openTCP returns true. isConnected and write then compare against that
 * record. Host callbacks are moved to the main thread: parameters go to notifyCallback and status
 * changes go to refreshOnDeviceDisconnect. Disconnect paths set isActiveDisconnect before
 * teardown, so the refresh can tell a requested close from a dropped link.
 */
package com.syralix.hdp.device.mls

import android.content.Context
import android.util.Log
import com.hl.mlsdk.IHLHost
import com.syralix.common.global.dispatchOnIo
import com.syralix.common.global.runOnMainImd
import com.syralix.hdp.core.DeviceStrategyManager
import com.syralix.hdp.data.db.DeviceDataEvent
import com.syralix.hdp.data.db.DeviceDataHolder
import com.syralix.hdp.data.entity.DeviceDataEntity
import com.syralix.hdp.device.HollyDevice
import com.syralix.hdp.device.mls.callback.MlsNotifyCallbackProxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object MlsOptionManager {

    private const val TAG = "MlsOptionManager"
    const val DEFAULT_OPTION_DELAY_TIME = 100L

    private const val CODE_CONNECTION_ERROR = 103
    private const val CODE_HEART_BEAT_ERROR = 999

    /**
     * Set only by a successful connect and cleared by refreshOnDeviceDisconnect; null means no
     * device is recorded.
     */
    private var connectedDevice: HollyDevice? = null

    var notifyCallback: MlsNotifyCallbackProxy? = null
    /**
     * True from doDisconnect until refreshOnDeviceDisconnect reads and clears it; connect also
     * resets it to false.
     */
    private var isActiveDisconnect = false

    private val operator = object : IHLHost() {
        override fun notifyDeviceParam(data: String) {
            Log.d(TAG, "notifyDeviceParam: $data")
            runOnMainImd {
                notifyCallback?.onCharacteristicChanged(data)
            }
        }

        // Every status value, whatever its number, is handled as a disconnect.
        override fun statusNotify(status: Int) {
            Log.d(TAG, "status: $status")
            runOnMainImd {
                refreshOnDeviceDisconnect()
            }
        }

    }

    fun isMlsDevice(hollyDevice: HollyDevice?): Boolean {
        // A null device or a null deviceType gives false.
        val result =  hollyDevice?.deviceType?.run {
            isMlsDevice()
        } ?: false
        Log.d(TAG, "isMlsDevice: hollyDevice = $hollyDevice, result = $result")
        return result
    }

    // An active disconnect keeps the device marked online; a passive one is reported as a notification.
    private fun updateDeviceConnectState(disconnect: Boolean = isActiveDisconnect) {
        // Nothing changes unless the current device equals connectedDevice, so a second refresh
        // after connectedDevice was cleared does nothing.
        DeviceStrategyManager.currentDevice?.let {
            if (it == connectedDevice) {
                it.online = disconnect
                it.isConnect = false
                // The result carries !disconnect, so an active close passes false and a dropped
                // link passes true.
                val result = DeviceDataHolder.updateDeviceData(
                    DeviceDataEntity.Connect.DeviceDisconnectResult(it, !disconnect),
                    if (disconnect) {
                        DeviceDataEvent.Type.SET
                    } else {
                        DeviceDataEvent.Type.NOTIFY
                    }
                )
                Log.d(TAG, "updateDeviceConnectState: fromUser = $disconnect, result = $result")
            }
        }
    }

    /**
     * Only the callback is stored; hollyDevice is used just for logging.
     */
    fun notify(hollyDevice: HollyDevice?, callback: MlsNotifyCallbackProxy?) {
        Log.d(TAG, "notify: $hollyDevice")
        notifyCallback = callback
    }

    suspend fun connect(context: Context, hollyDevice: HollyDevice? = null): Boolean {
        return dispatchOnIo {
            isActiveDisconnect = false
            val isLanDevice = hollyDevice?.let {
                Log.d(TAG, "connect: ip = ${it.ip}, port = ${it.port}")
                operator.openTCP(
                    it.ip,
                    it.port
                )
            }
            if (isLanDevice == null) {
                Log.d(TAG, "connect: hollyDevice is not lanDevice")
            }
            // A null device or openTCP returning false both give false and leave connectedDevice
            // as it was.
            val result = if (isLanDevice == true) {
                connectedDevice = hollyDevice
                true
            } else {
                false
            }
            Log.d(TAG, "connect: result = $result, hollyDevice = $hollyDevice")
            return@dispatchOnIo result
        }
    }

    fun isConnected(hollyDevice: HollyDevice?): Boolean {
        // Matches by deviceSN and deviceType rather than by identity; a null argument gives false.
        val result = hollyDevice != null && hollyDevice.deviceSN == connectedDevice?.deviceSN && hollyDevice.deviceType == connectedDevice?.deviceType
        Log.d(TAG, "isConnected: result = $result, hollyDevice = $hollyDevice")
        return result
    }

    fun write(hollyDevice: HollyDevice?, data: String): Boolean {
        // The message is sent before the check, so the result reports the recorded connection and
        // not the outcome of the send.
        operator.messageSend(data)
        val result = isConnected(hollyDevice)
        Log.d(TAG, "write: result = $result, hollyDevice = $hollyDevice, data = $data")
        return result
    }

    suspend fun disconnect(hollyDevice: HollyDevice?): Boolean {
        return dispatchOnIo {
            Log.d(TAG, "disconnect: hollyDevice = $hollyDevice")
            doDisconnect(hollyDevice)
            // True here means the record still names this device after doDisconnect returned.
            val result = isConnected(hollyDevice)
            Log.d(TAG, "disconnect: hollyDevice = $hollyDevice, result = $result")
            return@dispatchOnIo result
        }
    }

    private suspend fun doDisconnect(hollyDevice: HollyDevice? = null) {
        dispatchOnIo {
            Log.d(TAG, "doDisconnect: $hollyDevice")
            // Set before the refresh so updateDeviceConnectState keeps the device online and posts
            // a SET event instead of a NOTIFY.
            isActiveDisconnect = true
            launch(Dispatchers.Main.immediate) {
                refreshOnDeviceDisconnect()
            }
            operator.closeIO()
        }
    }

    private fun refreshOnDeviceDisconnect() {
        Log.d(TAG, "refreshOnDeviceDisconnect: $isActiveDisconnect")
        // Must run before the fields below are cleared, since it reads connectedDevice and
        // isActiveDisconnect.
        updateDeviceConnectState()
        notifyCallback = null
        connectedDevice = null
        isActiveDisconnect = false
    }

    suspend fun disconnectAllDevice() {
        dispatchOnIo {
            Log.d(TAG, "disconnectAllDevice: ")
            // doDisconnect uses the device only for logging and closes whatever link the host
            // holds.
            doDisconnect(connectedDevice)
        }
    }

    suspend fun reset() {
        Log.d(TAG, "reset: ")
        // Behaves the same as disconnectAllDevice.
        disconnectAllDevice()
    }

}

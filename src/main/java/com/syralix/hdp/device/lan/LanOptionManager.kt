/*
 * Connects the app to LAN camera devices through LanClientManager, turning the library's
 * DeviceInfo records into HollyDevice objects and relaying its callbacks as EventBus events. init
 * must run first because it installs the single client listener. A connect happens in two phases:
 * connect stores the target in tempConnectedDevice, and a later connect-status callback moves it
 * into connectedDevice. On a disconnect status, refreshOnDeviceDisconnect uses isActiveDisconnect
 * to tell a user-requested disconnect from a remote or unexpected drop, updates the stored device
 * record, and resets all shared connection state.
 */
package com.syralix.hdp.device.lan

import android.app.Application
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.NetworkUtils.NetworkType
import com.blankj.utilcode.util.NetworkUtils.OnNetworkStatusChangedListener
import com.telbetia.comm.wlan.IClientListener
import com.telbetia.comm.wlan.LanClientManager
import com.telbetia.comm.wlan.data.AuthStatus
import com.telbetia.comm.wlan.data.ControllerRequest
import com.telbetia.comm.wlan.data.ControllerResultMessage
import com.telbetia.comm.wlan.data.DeviceInfo
import com.telbetia.comm.wlan.data.Feature
import com.telbetia.comm.wlan.data.Options
import com.telbetia.comm.wlan.data.RejectReason
import com.telbetia.comm.wlan.utils.Utils
import com.syralix.common.global.dispatchOnIo
import com.syralix.common.global.dispatchOnMainImd
import com.syralix.common.global.runOnMainImd
import com.syralix.hdp.core.DeviceStrategyManager
import com.syralix.hdp.core.scan.DeviceScanListener
import com.syralix.hdp.core.scan.ScanType
import com.syralix.hdp.data.db.DeviceDataEvent
import com.syralix.hdp.data.db.DeviceDataHolder
import com.syralix.hdp.data.entity.DeviceDataEntity
import com.syralix.hdp.device.DeviceType
import com.syralix.hdp.device.HollyDevice
import com.syralix.hdp.device.lan.callback.LanScanCallbackProxy
import com.syralix.hdp.device.lan.data.bean.RtpCastDisConnect
import com.syralix.hdp.device.lan.data.enums.ProjectionFinishedReason
import com.syralix.hdp.device.lan.event.LanDeviceEvent
import com.syralix.hdp.device.lan.listener.INetworkListener
import org.greenrobot.eventbus.EventBus

/**
 * Holds process-wide connection state, so every caller shares one pending device, one connected
 * device and one disconnect flag.
 */
object LanOptionManager {

    private const val TAG = "LanOptionManager"
    internal val operator = LanClientManager
    /**
     * Set by connect before the library call, so the connected-status callback can move it into
     * connectedDevice.
     */
    internal var tempConnectedDevice: HollyDevice? = null
    /**
     * Compared against DeviceStrategyManager.currentDevice when the connection drops; only a match
     * gets its stored record updated.
     */
    internal var connectedDevice: HollyDevice? = null
    /**
     * True only between a user-requested full disconnect and the next disconnect callback; connect
     * clears it and refreshOnDeviceDisconnect resets it.
     */
    internal var isActiveDisconnect = false
    /**
     * Receives every incoming controller request before onMessage does its own handling.
     */
    var notifyCallback: ((ControllerRequest) -> Unit)? = null
    const val CMD_BASE_DATA = 1000
    /**
     * Same value as the literal type checked in onMessage to detect a projection-finished notice.
     */
    const val CMD_PROJECTION_FINISH = 1024
    const val CMD_SET_PARAM = 1026

    /**
     * Must be called before any scan, connect or send, since it registers the only client
     * listener; the device serial passed to the library comes from Utils.getUUID.
     */
    fun init(application: Application) {
        val options = Options.Builder()
            .setSn(Utils.getUUID())
            .build()
        operator.init(application, options)
        initListener()
    }


    private fun initListener() {
        Log.d(TAG, "initListener: ")
        operator.setOnConnectListener(object : IClientListener {
            override fun onDeviceListChanged(list: List<DeviceInfo>) {}


            override fun onAuthorizeRejection(reason: RejectReason, feature: Feature, message: Int) {
                Log.d(
                    TAG,
                    "onAuthorizeRejection: reason = $reason, feature = $feature, message = $message"
                )
                EventBus.getDefault().post(LanDeviceEvent.AuthReject(reason, feature, message))
            }

            // Only PROJECTION switching to off produces an event; projection turning on and all
            // other features are only logged.
            override fun onFeatureStatusChanged(feature: Feature, status: Boolean) {
                Log.d(TAG, "onFeatureStatusChanged $feature $status")
                when (feature) {
                    Feature.PROJECTION -> if (!status) {
                        EventBus.getDefault().post(
                            LanDeviceEvent.ProjectionFinishedFromRemote(
                                ProjectionFinishedReason.MULTI_CAMERA_CLOSE
                            )
                        )
                    }

                    else -> {}
                }
            }

            // For every status, a ConnectStatus event is posted after the switch, so subscribers
            // see unmatched codes as well.
            override fun onConnectStatusChanged(status: Int) {
                Log.d(TAG, "onConnectStatusChanged  $status")
                when (status) {
                    // disconnected
                    6 -> {
                        // Done through runOnMainImd so the shared state and the device record are
                        // updated through the main-thread helper.
                        runOnMainImd {
                            refreshOnDeviceDisconnect()
                        }
                    }


                    // connected: the pending device becomes the connected one
                    10 -> {
                        connectedDevice = tempConnectedDevice
                        tempConnectedDevice = null
                    }
                }

                EventBus.getDefault().post(LanDeviceEvent.ConnectStatus(status))
            }


            // Always answers with code 0 and the request's own type, including when the projection
            // payload fails to parse.
            override suspend fun onMessage(controllerRequest: ControllerRequest): ControllerResultMessage {
                Log.d(TAG, "onMessage:$controllerRequest")
                // The callback is read inside the dispatched block, so a callback replaced in the
                // meantime is the one invoked.
                dispatchOnMainImd {
                    notifyCallback?.invoke(controllerRequest)
                }

                if (controllerRequest.type == 1024) {
                    try {
                        val json = controllerRequest.getEventItemValue()
                        val reason = GsonUtils.fromJson(json, RtpCastDisConnect::class.java)
                        // A reason of 0 maps to MULTI_CAMERA_DELETE; any other value, such as 1 or
                        // -1, maps to MULTI_CAMERA_ERROR.
                        if (reason.reason == 0) {
                            //另一台相机删除
                            EventBus.getDefault().post(
                                LanDeviceEvent.ProjectionFinishedFromRemote(
                                    ProjectionFinishedReason.MULTI_CAMERA_DELETE
                                )
                            )
                        } else {
                            //另一台相机发生异常
                            EventBus.getDefault().post(
                                LanDeviceEvent.ProjectionFinishedFromRemote(
                                    ProjectionFinishedReason.MULTI_CAMERA_ERROR
                                )
                            )
                        }
                    } catch (e: Exception) {
                        // A payload that cannot be parsed still ends projection, reported the same
                        // way as a remote error.
                        Log.d(TAG, "onMessage: " + e.message)
                        e.printStackTrace()
                        //解析错误
                        EventBus.getDefault().post(
                            LanDeviceEvent.ProjectionFinishedFromRemote(
                                ProjectionFinishedReason.MULTI_CAMERA_ERROR
                            )
                        )
                    }
                }
                return ControllerResultMessage(0, type = controllerRequest.type)
            }
        })
    }

    fun setNotify(callback: ((ControllerRequest) -> Unit)?) {
        notifyCallback = callback
    }

    /**
     * Records a lost connection for the device currently in use. A user-requested disconnect keeps
     * it online and posts a SET; a remote drop marks it offline and posts a NOTIFY, with the
     * disconnect result's flag set to the inverse of fromUser. Nothing happens when the current
     * device is null or is not equal by == to connectedDevice.
     */
    private fun updateDeviceConnectState(fromUser: Boolean = isActiveDisconnect) {
        val arg = DeviceStrategyManager.currentDevice
        if (arg != null && arg == connectedDevice) {
            arg.online = fromUser
            arg.isConnect = false
            val result = DeviceDataHolder.updateDeviceData(
                DeviceDataEntity.Connect.DeviceDisconnectResult(arg, !fromUser),
                if (fromUser) DeviceDataEvent.Type.SET else DeviceDataEvent.Type.NOTIFY
            )
            Log.d(TAG, "updateDeviceConnectState: fromUser = $fromUser, result = $result")
        }
    }

    /**
     * Returns the library record attached when the device was built from a discovery result; null
     * for devices without one, which makes connect, disconnect and changeConnectFeature fail or
     * return null.
     */
    internal fun getLanDevice(hollyDevice: HollyDevice?): DeviceInfo? {
        return hollyDevice?.hollyCommWlanSdkDevice
    }

    /**
     * Returns null when the model does not map to a camera type, so scans and getConnectedDevice
     * skip such devices. A device that is built is marked registered and online with a fixed port,
     * and keeps the source DeviceInfo for later calls.
     */
    internal fun lanDeviceInfo2HollyDevice(deviceInfo: DeviceInfo): HollyDevice? {
        var result: HollyDevice? = null
        val deviceType = DeviceType.fromModel(deviceInfo.model)
        if (deviceType.isCameraDevice()) result = HollyDevice(deviceType).apply {
            this.deviceName = deviceInfo.name
            this.deviceSN = deviceInfo.sn
            this.ip = deviceInfo.ip
            this.port = 14648
            this.registerState = HollyDevice.RegisterState.REGISTERED
            this.online = true
            this.onlineCheckTag = true// LAN设备一旦被发现，默认是在线的
            this.hollyCommWlanSdkDevice = deviceInfo
        }
        Log.d(
            TAG,
            "lanDeviceInfo2HollyDevice: deviceInfo = $deviceInfo, hollyDevice = $result"
        )
        return result
    }

    /**
     * Decides by the device type alone, not by whether the device came from a LAN scan.
     */
    fun isLanDevice(hollyDevice: HollyDevice?): Boolean {
        val deviceType = hollyDevice?.deviceType
        val result = hollyDevice != null
                && deviceType != null
                && deviceType.isLanDevice()
        Log.d(
            TAG,
            "isLanDevice: hollyDevice = $hollyDevice, result = $result"
        )
        return result
    }

    /**
     * The caller must keep the returned wrapper and pass it to unregisterNetObserver, since the
     * wrapper, not the INetworkListener, is what gets registered.
     */
    fun registerNetObserver(listener: INetworkListener): OnNetworkStatusChangedListener {
        val result = object : OnNetworkStatusChangedListener {
            override fun onDisconnected() {
                listener.onNetStateChange(false)
            }

            override fun onConnected(networkType: NetworkType) {
                listener.onNetStateChange(true)
            }
        }
        NetworkUtils.registerNetworkStatusChangedListener(result)
        Log.d(
            TAG,
            "registerNetObserver: listener = $listener, result = $result"
        )
        return result
    }

    fun unregisterNetObserver(listener: OnNetworkStatusChangedListener?) {
        Log.d(TAG, "unregisterNetObserver: $listener")
        listener?.let {
            NetworkUtils.unregisterNetworkStatusChangedListener(listener)
        }
    }

    /**
     * Does nothing when the launcher is null.
     */
    fun gotoWifiSetting(launcher: ActivityResultLauncher<Intent>?) {
        Log.d(TAG, "gotoWifiSetting: ")
        launcher?.launch(Intent(Settings.ACTION_WIFI_SETTINGS))
    }

    fun isAllowScan(context: Context): Boolean {
        val result = true
        Log.d(TAG, "isAllowScan: result = $result")
        return result
    }

    /**
     * isAllowScan currently returns true in every case, so the result depends only on whether
     * discovery is already running.
     */
    fun isNeedScan(context: Context): Boolean {
        val result = isAllowScan(context) && !isScanning()
        Log.d(TAG, "isNeedScan: result = $result")
        return result
    }

    /**
     * Returns true once discovery has been requested; start, found devices, stop and errors arrive
     * later through the listener, tagged as LAN scans.
     */
    suspend fun startScan(listener: DeviceScanListener): Boolean {
        return dispatchOnIo {
            operator.discover(object : LanScanCallbackProxy() {
                override fun onStart() {
                    super.onStart()
                    Log.d(TAG, "onStart: ")
                    listener.onScanStarted(true, ScanType.LAN)
                }

                override fun onDiscover(deviceInfo: DeviceInfo) {
                    // Discovered devices whose model is not a camera are dropped without reaching
                    // the listener.
                    super.onDiscover(deviceInfo)
                    lanDeviceInfo2HollyDevice(deviceInfo)?.let {
                        Log.d(TAG, "onDiscover: $it")
                        listener.onScanning(it, ScanType.LAN)
                    }
                }

                override fun onStop() {
                    super.onStop()
                    Log.d(TAG, "onStop: ")
                    listener.onScanStop(ScanType.LAN)
                }

                override fun onError(errorCode: Int) {
                    super.onError(errorCode)
                    Log.d(TAG, "onError: $errorCode")
                    listener.onScanError(errorCode, ScanType.LAN)
                }
            })
            true
        }
    }

    suspend fun stopScan() {
        dispatchOnIo {
            Log.d(TAG, "stopScan: ")
            operator.stopDiscover()
        }
    }

    fun isScanning(): Boolean {
        val result = operator.isDiscovering()
        Log.d(TAG, "isScanning: $result")
        return result
    }


    /**
     * Clears isActiveDisconnect and stores the pending device before asking the library to
     * connect, so a later disconnect is treated as remote unless disconnect or disconnectAllDevice
     * sets the flag. Without library device info, no connection is attempted and the result is
     * false, but the pending device is still stored. A null feature defaults to CONTROL.
     */
    suspend fun connect(hollyDevice: HollyDevice?, feature: Feature?): Boolean {
        return dispatchOnIo {
            isActiveDisconnect = false
            tempConnectedDevice = hollyDevice
            val result = getLanDevice(hollyDevice)?.let {
                operator.connect(it, feature ?: Feature.CONTROL)
            } ?: false
            Log.d(
                TAG,
                "connect: hollyDevice = $hollyDevice, feature = $feature, result = $result"
            )
            result
        }
    }

    /**
     * Builds a new HollyDevice from the library's connected record instead of returning the
     * connectedDevice field, so identity and extra fields can differ, and non-camera models give
     * null.
     */
    fun getConnectedDevice(): HollyDevice? {
        val result = operator.getConnectedDevice()?.let {
            lanDeviceInfo2HollyDevice(it)
        }
        Log.d(TAG, "getConnectedDevice: $result")
        return result
    }

    fun isConnected(hollyDevice: HollyDevice?): Boolean {
        // Matches by IP address only, so two objects for the same address count as the same
        // connected device.
        val result = hollyDevice != null && hollyDevice.ip == operator.getConnectedDevice()?.ip
        Log.d(
            TAG,
            "isConnected: hollyDevice = $hollyDevice, result = $result"
        )
        return result
    }

    suspend fun sendData(controllerRequest: ControllerRequest): ControllerResultMessage {
        return dispatchOnIo {
            val result = operator.sendData(controllerRequest)
            Log.d(
                TAG,
                "sendData: request = $controllerRequest, response = $result"
            )
            result
        }
    }

    /**
     * Returns null when the device has no library record; a null feature defaults to CONTROL.
     */
    suspend fun changeConnectFeature(
        hollyDevice: HollyDevice?, feature: Feature?
    ): AuthStatus? {
        return dispatchOnIo {
            val result = getLanDevice(hollyDevice)?.let {
                operator.changeConnectFeature(it, feature ?: Feature.CONTROL)
            }
            Log.d(
                TAG,
                "changeConnectFeature: hollyDevice = $hollyDevice, feature = $feature, result = $result"
            )
            result
        }
    }

    /**
     * The return inside let leaves the function directly, so the false branch with its log runs
     * only when the device, its library record or its feature map is missing. A map without
     * PROJECTION returns false through the first branch.
     */
    fun isSupportProjectionFeature(hollyDevice: HollyDevice?): Boolean {
        return getLanDevice(hollyDevice)
            ?.features
            ?.containsKey(Feature.PROJECTION)
            ?.let {
                Log.d(
                    TAG,
                    "isSupportProjectionFeature: hollyDevice = $hollyDevice, result = $it"
                )
                return it
            }
            ?: false.apply {
                Log.d(
                    TAG,
                    "isSupportProjectionFeature: hollyDevice = $hollyDevice, result = false"
                )
            }
    }

    /**
     * Passing a feature drops only that feature and leaves isActiveDisconnect unchanged, so a
     * resulting full disconnect is treated as remote. The result is true whenever library device
     * info exists, regardless of what the library call does.
     */
    suspend fun disconnect(hollyDevice: HollyDevice?, feature: Feature? = null): Boolean {
        return dispatchOnIo {
            // without a feature the whole device is disconnected on purpose
            if (feature == null) {
                isActiveDisconnect = true
            }
            val result = getLanDevice(hollyDevice)?.let {
                operator.disconnect(it, feature)
                true
            } ?: false
            Log.d(
                TAG,
                "disconnect: hollyDevice = $hollyDevice, feature = $feature, result = $result"
            )
            result
        }
    }

    /**
     * Sets the flag first, so the disconnect callbacks that follow are treated as user-requested.
     */
    suspend fun disconnectAllDevice() {
        dispatchOnIo {
            Log.d(TAG, "disconnectAllDevice: ")
            isActiveDisconnect = true
            operator.disconnectAll()
        }
    }

    /**
     * The record update runs before the fields are cleared because updateDeviceConnectState needs
     * connectedDevice for its match; resetting the flag afterwards makes the next unexpected drop
     * count as remote.
     */
    internal fun refreshOnDeviceDisconnect() {
        Log.d(TAG, "refreshOnDeviceDisconnect: $isActiveDisconnect")
        updateDeviceConnectState(isActiveDisconnect)
        tempConnectedDevice = null
        connectedDevice = null
        isActiveDisconnect = false
    }
}

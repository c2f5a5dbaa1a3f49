/*
 * Defines one entry point that sits on top of the BLE, LAN and MLS device interfaces and picks the
 * transport for each connect, disconnect and status check. After a successful connect it makes
 * that device the current strategy via DeviceStrategyManager; currentHollyDevice reads the device
 * back from getCurrentDeviceStrategy(). The upgrade checks and the network check branch on that
 * device's type. The AP flow runs in a fixed order: a confirm dialog, then storing the Wi-Fi info
 * in ApConnectManager, then the connect attempts. Shared state is kept in singleton objects:
 * DeviceDataHandler, DeviceDataHolder, DeviceCompatManager, HttpManager and ApConnectManager, and
 * connected devices are saved to the Room database.
 */
package com.syralix.hdp.core

import android.app.AlertDialog
import android.content.Context
import android.util.Log

import androidx.fragment.app.FragmentManager

import com.clj.fastble.callback.BleGattCallback
import com.telbetia.comm.wlan.data.Feature
import com.syralix.common.global.dispatchOnIo
import com.syralix.common.global.dispatchOnMainImd
import com.syralix.common.utils.VersionUtils
import com.syralix.hdp.base.IDevService
import com.syralix.hdp.core.compat.DeviceCompatManager
import com.syralix.hdp.core.service.AbstractDeviceService
import com.syralix.hdp.data.db.DeviceDataHandler
import com.syralix.hdp.data.db.DeviceDataHolder
import com.syralix.hdp.data.db.DeviceDataObserver
import com.syralix.hdp.data.entity.DeviceDataEntity
import com.syralix.hdp.device.DeviceType
import com.syralix.hdp.device.HollyDevice
import com.syralix.hdp.device.ble.IBleDevOpt
import com.syralix.hdp.device.lan.ILanDevOpt
import com.syralix.hdp.device.mls.IMlsDevOpt
import com.syralix.http.HttpManager
import com.syralix.http.data.base.BaseResponse
import com.syralix.http.data.dto.DeviceRegister
import com.syralix.room.ConnectDeviceEntity
import com.syralix.room.SyralixDb
import com.syralix.room.snToId
import com.valbeto.ap.ui.ApConnectManager
import com.valbeto.ap.ui.ApInfo

import java.net.InetAddress

import kotlin.coroutines.resume

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

interface IHollyDevOpt : IDevService, IBleDevOpt, ILanDevOpt, IMlsDevOpt {

    /**
     * Uses the runtime class, so log tags show the implementing class's simple name, not
     * IHollyDevOpt.
     */
    private fun getTAG() = javaClass.simpleName

    /**
     * 当前连接的设备
     */
    val currentHollyDevice: HollyDevice?
        get() = getCurrentDeviceStrategy()?.hollyDevice

    /**
     * 当前设备是否有iq升级包
     */
    fun isDeviceHasIqUpgrade(): Boolean {
        // Comparing with true makes anything other than true count as unsupported, and the method
        // then returns false.
        if (compatManager.isSupportUpgradeIQ() == true) {
            val deviceIqVersion = dataHandler.deviceIqVersion ?: return false
            val deviceIqUpgradeInfo = dataHandler.deviceIqUpgradeInfo ?: return false
            // If either version name is blank, the code falls through to the final return false.
            if (deviceIqVersion.versionName.isNotBlank() && deviceIqUpgradeInfo.versionName.isNotBlank()) {
                // C4602 types compare version names and C4702 compares version codes. Any other
                // type, or no current device, gives false. The upgrade info goes in first and the
                // installed version second, and a null comparison result counts as no upgrade.
                return when (currentHollyDevice?.deviceType) {
                    DeviceType.C4602_INLAND,
                    DeviceType.C4602_OVERSEA -> {
                        VersionUtils.compareVersionName(
                            deviceIqUpgradeInfo.versionName,
                            deviceIqVersion.versionName
                        ) ?: false
                    }
                    DeviceType.C4702 -> {
                        VersionUtils.compareVersionCode(
                            deviceIqUpgradeInfo.versionCode,
                            deviceIqVersion.versionCode
                        ) ?: false
                    }
                    else -> false
                }
            }
        }
        return false
    }

    /**
     * 当前设备是否有system系统升级包
     */
    fun isDeviceHasSystemUpgrade(): Boolean {
        // Follows the same steps as the IQ check, but uses the system version and the system
        // upgrade info.
        if (compatManager.isSupportUpgradeSystem() == true) {
            val deviceSystemVersion = dataHandler.deviceSystemVersion ?: return false
            val deviceSystemUpgradeInfo = dataHandler.deviceSystemUpgradeInfo ?: return false
            if (deviceSystemVersion.versionName.isNotBlank() && deviceSystemUpgradeInfo.versionName.isNotBlank()) {
                return when (currentHollyDevice?.deviceType) {
                    DeviceType.C4602_INLAND,
                    DeviceType.C4602_OVERSEA -> {
                        VersionUtils.compareVersionName(
                            deviceSystemUpgradeInfo.versionName,
                            deviceSystemVersion.versionName
                        ) ?: false
                    }
                    DeviceType.C4702 -> {
                        VersionUtils.compareVersionCode(
                            deviceSystemUpgradeInfo.versionCode,
                            deviceSystemVersion.versionCode
                        ) ?: false
                    }
                    else -> false
                }
            }
        }
        return false
    }

    /**
     * 当前设备是否有升级包
     */
    fun isDeviceHasUpgrade(): Boolean {
        // Because of short-circuiting, the IQ check runs only when no system upgrade is found.
        return isDeviceHasSystemUpgrade() || isDeviceHasIqUpgrade()
    }

    /**
     * 设置统一的策略，供其他所有的业务都走下一层的策略，接口复用
     */
    fun setDeviceStrategy(hollyDevice: HollyDevice): AbstractDeviceService? {
        Log.d(getTAG(), "setDeviceStrategy: " + hollyDevice)
        // The returned strategy may be null, and it is passed to the caller unchanged after
        // logging.
        val targetStrategy = DeviceStrategyManager.setCurrentStrategy(hollyDevice)
        Log.d(getTAG(), "setDeviceStrategy: hollyDevice = $hollyDevice, strategy = $targetStrategy")
        return targetStrategy
    }

    suspend fun showApConnectDialog(
        manager: FragmentManager,
        ssid: String,
        pwd: String,
    ): Boolean = dispatchOnMainImd {
        // Takes the context of the first fragment that has one. With no attached fragment, it
        // returns false and no dialog is shown.
        val context = manager.fragments.firstNotNullOfOrNull { it.context }
            ?: return@dispatchOnMainImd false
        // 等待用户确认后再连接AP
        val isConfirmed = suspendCancellableCoroutine<Boolean> { continuation ->
            val dialog = AlertDialog.Builder(context)
                .setMessage(ssid)
                .setNegativeButton(android.R.string.cancel) { alertDialog, _ ->
                    alertDialog.dismiss()
                    // Every callback checks isActive, so the continuation is resumed at most once,
                    // even after the coroutine has been cancelled.
                    if (continuation.isActive) continuation.resume(false)
                }
                .setPositiveButton(android.R.string.ok) { alertDialog, _ ->
                    alertDialog.dismiss()
                    if (continuation.isActive) continuation.resume(true)
                }
                .setOnCancelListener {
                    // Back press or a tap outside the dialog cancels it, and this counts as
                    // declining.
                    if (continuation.isActive) continuation.resume(false)
                }
                .show()
            // If the waiting coroutine is cancelled, the dialog is closed so it does not stay on
            // screen.
            continuation.invokeOnCancellation { dialog.dismiss() }
        }
        // Each step short-circuits. A declined dialog returns false without touching
        // ApConnectManager, and a blank SSID stops before connecting. Otherwise one connect
        // attempt runs with a timeout of 30 * 1000 = 30000 ms.
        isConfirmed && prepareApProcess(ssid, pwd) && doConnectDeviceAp(context, timeOut = 30 * 1000L)
    }

    /**
     * 请求设备注册
     */
    suspend fun requestDeviceRegister(deviceSN: String): BaseResponse<DeviceRegister.Response> = dispatchOnIo {
        // The response is returned unchanged; the also block only stores data as a side effect.
        httpManager.service.deviceRegister(deviceSN).also { response ->
            // Only a successful registration with both time and area is stored; the connect hands it on to the device
            val data = response.data?.takeIf { response.isSuccess && it.registerState.isSuccess }
            // data is null when the request or the registerState failed. These null checks also
            // smart-cast registerTime and registerArea to non-null for the constructor.
            if (data?.registerTime != null && data.registerArea != null) {
                getDataHolder().onSetDeviceData(DeviceDataEntity.Register.DeviceRegisterResult(data.state, data.registerTime, data.registerArea))
            }
        }
    }

    /**
     * 检查设备是否连接
     */
    fun isHollyDeviceConnected(hollyDevice: HollyDevice): Boolean {
        // When BLE or MLS reports connected, the method returns at once without logging; only the
        // LAN result is logged.
        if (isBleDeviceConnected(hollyDevice) || isMlsDeviceConnected(hollyDevice)) {
            return true
        }
        val isConnected = isLanDeviceConnected(hollyDevice)
        Log.d(
            getTAG(),
            "isHollyDeviceConnected: hollyDevice = $hollyDevice, result = $isConnected"
        )
        return isConnected
    }

    //设备功能兼容管理
    val compatManager: DeviceCompatManager
        get() = DeviceCompatManager

    suspend fun connectHollyDevice(
        context: Context,
        hollyDevice: HollyDevice
    ): Boolean = dispatchOnIo {
        // The checks run in the order BLE, MLS, LAN, so a device that matches several transports
        // uses the first. The BLE and MLS overrides set the strategy themselves, while the LAN
        // branch sets it here.
        if (isBleDevice(hollyDevice)) {
            // Passes no GATT callback and keeps the default MTU; this call goes through the
            // override below.
            connectBleDevice(context, hollyDevice, null)
        } else if (isMlsDevice(hollyDevice)) {
            connectMlsDevice(context, hollyDevice)
        } else if (isLanDevice(hollyDevice)) {
            val isConnectSuccess =
                connectLanDevice(context, hollyDevice)
            if (isConnectSuccess) {
                setDeviceStrategy(hollyDevice)
            }
            isConnectSuccess
        } else {
            //如果未发现设备，则返回失败
            false
        }
    }

    override suspend fun connectBleDevice(
        context: Context,
        hollyDevice: HollyDevice,
        callback: BleGattCallback?,
        mtu: Int
    ): Boolean = dispatchOnIo {
        // The qualified super call is needed because several supertypes are inherited. The
        // device is marked connected and the strategy switches only after a successful connect.
        val isConnectSuccess = super<IBleDevOpt>.connectBleDevice(context, hollyDevice, callback, mtu)
        if (isConnectSuccess) {
            hollyDevice.isConnect = true
            setDeviceStrategy(hollyDevice)
        }
        isConnectSuccess
    }

    override suspend fun connectMlsDevice(
        context: Context,
        hollyDevice: HollyDevice
    ): Boolean = dispatchOnIo {
        // As with BLE, the qualified super call picks the MLS implementation, and the strategy
        // switches only after success.
        val isConnectSuccess = super<IMlsDevOpt>.connectMlsDevice(context, hollyDevice)
        if (isConnectSuccess) {
            setDeviceStrategy(hollyDevice)
        }
        isConnectSuccess
    }

    /*          AP连接指导流程                */

    /**
     * 判断网络是否能够连接
     */
    suspend fun checkDeviceNetwork(): Boolean = dispatchOnIo {
        // Only C4702 and the two C4602 types ask HttpManager for overall network state. Other
        // types, and no current device, are treated as reachable.
        when (currentHollyDevice?.deviceType) {
            DeviceType.C4702,
            DeviceType.C4602_INLAND,
            DeviceType.C4602_OVERSEA -> {
                HttpManager.getOverallNetWork(
                    cancelable = true,
                )
            }
            else -> {
                true
            }
        }
    }

    /**
     * 配置连接的AP信息
     */
    fun prepareApProcess(ssid: String?, pwd: String?): Boolean {
        Log.d(getTAG(), "prepareApProcess: ssid = $ssid")
        // A null SSID or password returns false, and so does a blank SSID. An empty password is
        // allowed: ("Cam", "") stores the info and returns true, while (" ", "x") returns false.
        return if (ssid != null && pwd != null) {
            if (ssid.isNotBlank()) {
                ApConnectManager.setWifiInfo(ApInfo(ssid, pwd))
                true
            } else {
                false
            }
        } else {
            false
        }
    }

    /**
     * AP连接完成后连接指导流程
     */
    private suspend fun doConnectDeviceAp(
        context: Context,
        timeOut: Long
    ): Boolean = dispatchOnMainImd {
        // Uses the default retryTimes of 1, so exactly one attempt is made with no retry.
        connectDeviceAp(
            context = context,
            timeOut = timeOut
        )
    }

    /**
     * 尝试连接AP设备
     */
    suspend fun connectDeviceAp(
        context: Context,
        timeOut: Long = 30 * 1000L,
        retryTimes: Int = 1,
        retryDelay: Long = 2000L
    ): Boolean = dispatchOnMainImd {
        // Any exception thrown during the attempt, including from a retry, turns into false.
        try {
            //连接网络
            Log.d(getTAG(), "connectDeviceAp: retryTime = $retryTimes")
            // A retryTimes of zero or less returns false without trying to connect.
            if (retryTimes > 0) {
                when (ApConnectManager.connect(deviceName = "")) {
                    ApConnectManager.Status.TIMEOUT, ApConnectManager.Status.FAIL -> {
                        // Retries by recursion, with one less retry each time. retryTimes = 3
                        // gives up to 3 attempts with 2 waits of 2000 ms between them. Only
                        // TIMEOUT and FAIL are retried; Checking and NOT_INSTALL return false at
                        // once.
                        if (retryTimes > 1) {
                            delay(retryDelay)
                            connectDeviceAp(
                                context = context,
                                timeOut = timeOut,
                                retryTimes = retryTimes - 1,
                                retryDelay = retryDelay
                            )
                        } else {
                            false
                        }
                    }

                    ApConnectManager.Status.SUCCESS -> {
                        true
                    }

                    ApConnectManager.Status.Checking -> {
                        Log.d(getTAG(), "connectDeviceAp: Status is Checking")
                        false
                    }

                    ApConnectManager.Status.NOT_INSTALL -> {
                        Log.i(getTAG(), "connectDeviceAp: Status is NOT_INSTALL")
                        false
                    }
                }
            } else {
                false
            }
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 是否允许连接
     */
    fun hasDeviceConnectPermission(
        context: Context,
    ): Boolean {
        // Both checks run before they are combined. The result is true only when GPS is on and the
        // BLE permission is granted.
        val gpsOpen = checkGPSIsOpen(context = context)
        val blePermission = checkBlePermissionGranted(context = context)
        val list = listOf(
            gpsOpen,
            blePermission,
        )
        val result = list.all { isPassed ->
            isPassed
        }
        Log.d(getTAG(), "hasDeviceConnectPermission: $result")
        return result
    }

    /**
     * dataHandler和dataHolder都是单例，使用对象暴露出来
     */
    val dataHandler: DeviceDataHandler
        get() = DeviceDataHandler

    /**
     * Used only by requestDeviceRegister to store the registration result.
     */
    private fun getDataHolder() = DeviceDataHolder

    fun registerDeviceDataObserver(observer: DeviceDataObserver): Boolean {
        // Passes on the handler's boolean as is and only adds a log line.
        val result = dataHandler.registerObserver(observer)
        Log.d(getTAG(), "registerDataObserver: result = $result")
        return result
    }

    fun unregisterDeviceDataObserver(observer: DeviceDataObserver): Boolean {
        val result = dataHandler.unregisterObserver(observer)
        Log.d(getTAG(), "unregisterDataObserver: result = $result")
        return result
    }

    val httpManager: HttpManager
        get() = HttpManager

    /**
     * 获取目前设备本地可以操作的参数
     */
    fun getLocalCameraParamData(): List<DeviceDataEntity.CameraParam> {
        // Each current parameter value becomes a map key and its support flag the value. An entry
        // is kept only when the parameter is non-null, the flag is exactly true and the
        // parameter's isSupportEnable is set. Since parameters are keys, equal parameter objects
        // collapse into one entry: it keeps the first position, but the later pair's support flag
        // wins.
        return buildList {
            mapOf(
                dataHandler.cameraParamZoom to compatManager.isSupportZoom(),
                dataHandler.cameraParamWB to compatManager.isSupportWB(),
                dataHandler.cameraParamISO to compatManager.isSupportISO(),
                dataHandler.cameraParamShutter to compatManager.isSupportShutter(),
                dataHandler.cameraParamEV to compatManager.isSupportEV(),
                dataHandler.cameraParamAperture to compatManager.isSupportAperture(),
                dataHandler.cameraParamSaturation to compatManager.isSupportSaturation(),
                dataHandler.cameraParamSharpness to compatManager.isSupportSharpness(),
                dataHandler.cameraParamContrast to compatManager.isSupportContrast(),
                dataHandler.cameraParamFaceAE to compatManager.isSupportFaceAE(),
                dataHandler.getCameraParamFaceAF() to compatManager.isSupportFaceAF(),
                dataHandler.cameraParamHDR to compatManager.isSupportHDR(),
                dataHandler.cameraParamAntiFlicker to compatManager.isSupportAntiFlicker(),
                dataHandler.cameraParamExposureLock to compatManager.isSupportExposureLock(),
                dataHandler.cameraParamFocusMode to compatManager.isSupportFocusMode(),
                dataHandler.getCameraParamFocusFrame() to compatManager.isSupportFocusFrame(),
            ).filter { (key, value) ->
                key != null && value == true && key.isSupportEnable
            }.forEach { (key, _) ->
                key?.run { add(this) }
            }
        }.filterNotNull().also {
            // The list keeps the order of the map, which is the order the parameters are written
            // above.
            Log.d(getTAG(), "getLocalCameraParamData: ${it}")
        }
    }

    /**
     * 设备断开所有连接
     */
    suspend fun disconnectAllHollyDevice(): Job = dispatchOnIo {
        // Inside the launched job the transports are disconnected one after another: LAN, then
        // BLE, then MLS. The Job is returned to the caller.
        launch {
            disconnectAllLanDevice()
            disConnectAllBleDevice()
            disconnectAllMlsDevice()
        }
    }

    /**
     * 设备断开指定设备连接
     */
    suspend fun disconnectHollyDevice(hollyDevice: HollyDevice): Boolean = dispatchOnIo {
        // Only the first transport found connected is disconnected, checked in the order LAN, BLE,
        // MLS. A device with no connection counts as already disconnected and returns true.
        when {
            //判断是不是已连接的设备
            isLanDeviceConnected(hollyDevice) -> disconnectLanDevice(hollyDevice)
            isBleDeviceConnected(hollyDevice) -> disConnectBleDevice(hollyDevice)
            isMlsDeviceConnected(hollyDevice) -> disconnectMlsDevice(hollyDevice)
            else -> true
        }
    }

    //重置设备操作
    suspend fun resetHollyOperator(): Job = dispatchOnIo {
        // Resets only the BLE and MLS operators, BLE first; LAN has no reset step here.
        launch {
            resetBleOperator()
            resetMlsOperator()
        }
    }

    /**
     * 判断目标网络是否能够连通
     */
    suspend fun isNetReachableByPing(ip: String, timeout: Long = 2 * 1000L): Boolean = dispatchOnIo {
        runCatching {
            // The timeout is narrowed to Int milliseconds: 2000 stays 2000, but 3_000_000_000
            // wraps to a negative value. isReachable then throws, which runCatching logs and turns
            // into false, like an unknown host.
            InetAddress.getByName(ip).isReachable(timeout.toInt())
        }.onFailure { throwable ->
            Log.e(getTAG(), "isNetReachableByPing: $throwable")
        }.getOrDefault(false)
    }

    /**
     * 保存缓存在本地的设备历史
     */
    suspend fun saveDeviceToLocalHistory(context: Context, hollyDevice: HollyDevice?) {
        // A null device is logged and nothing is saved.
        Log.d(getTAG(), "saveDeviceToLocalHistory: hollyDevice = $hollyDevice")
        dispatchOnIo {
            if (hollyDevice != null) {
                // The row id comes from the device SN and its type id, so the same SN with a
                // different type maps to a different id.
                val connectDeviceEntity = ConnectDeviceEntity(
                    snToId(
                        sn = hollyDevice.deviceSN,
                        deviceType = hollyDevice.deviceType.id.value
                    ),
                    deviceType = hollyDevice.deviceType.id.value,
                    address = hollyDevice.run {
                        // BLE device types store their MAC address, and all other types store
                        // their IP.
                        if (deviceType.isBleDevice()) bleMac else ip
                    },
                    deviceName = hollyDevice.deviceName,
                    apSsid = hollyDevice.apSsid,
                    apPwd = hollyDevice.apPwd
                )
                SyralixDb.getInstance(context)
                    .connectDeviceDao()
                    .insertConnectDevice(connectDeviceEntity)
            }
        }
    }
}

/**
 * Gives the same value as the private getTAG(): the simple name of the implementing class, visible
 * only inside the module.
 */
internal val IHollyDevOpt.TAG: String get() = javaClass.simpleName

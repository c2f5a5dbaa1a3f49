/*
 * Holds the state of one LAN-connected camera for the UI and runs firmware update checks for it.
 * connectLanDevice stores the target device first, and every request and send method reads that
 * stored device, so they return nothing until a device has been set. Camera parameters arrive as
 * JSON strings inside ParamData, are parsed with GsonUtils into Cpv and Cct models, and are
 * published through LiveData. Connected devices are saved to Room on a separate IO scope. The
 * update check runs as a chain of asynchronous reads on deviceOptionService: an upgrade status
 * read, a version read, then a serial-number read. The chain ends in otaService calls whose
 * results are posted to otaVersionLiveData or iqVersionLiveData.
 */
package com.syralix.devices.detail

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.syralix.arouter.ota.IOtaCheckListener
import com.syralix.arouter.ota.IOtaService
import com.syralix.ble.model.BleSnDevice
import com.syralix.common.compatibility.CameraCompat
import com.syralix.communication.IDisconnectedCallback
import com.syralix.communication.connection.LanConnectionManager
import com.syralix.communication.connection.LanDeviceInfo
import com.syralix.cpv.model.CpvParamInfo
import com.syralix.cpv.model.TYPE_APERTURE
import com.syralix.cpv.model.TYPE_EV
import com.syralix.cpv.model.TYPE_ISO
import com.syralix.cpv.model.TYPE_SHUTTER
import com.syralix.cpv.model.TYPE_WB
import com.syralix.cpv.model.array.CpvArrayFloatInfo
import com.syralix.cpv.model.array.CpvArrayIntInfo
import com.syralix.cpv.model.step.CpvStepFloatInfo
import com.syralix.cpv.model.step.CpvStepIntInfo
import com.syralix.devices.R
import com.syralix.devices.utils.launch
import com.syralix.hlog.HLog
import com.syralix.protocol.array.CctArrayIntInfo
import com.syralix.protocol.device.DeviceType
import com.syralix.protocol.device.MomaDevice
import com.syralix.protocol.option.IDeviceOptionListener
import com.syralix.protocol.option.IDeviceOptionService
import com.syralix.protocol.step.CctStepFloatInfo
import com.syralix.protocol.wifi.CameraMode
import com.syralix.protocol.wifi.CameraModeValue
import com.syralix.protocol.wifi.FloatArrayValue
import com.syralix.protocol.wifi.FloatStepValue
import com.syralix.protocol.wifi.IntArrayValue
import com.syralix.protocol.wifi.IntStepValue
import com.syralix.protocol.wifi.LanRequestInfo
import com.syralix.protocol.wifi.LanResponseData
import com.syralix.protocol.wifi.MultiValueParam
import com.syralix.protocol.wifi.PairUUIDValue
import com.syralix.protocol.wifi.ParamData
import com.syralix.room.ConnectDeviceEntity
import com.syralix.room.SyralixDb
import com.syralix.room.snToId
import com.syralix.setting.model.UpgradeInfo
import com.syralix.setting.model.VersionInfo
import com.syralix.setting.ota.MasterOtaCode
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.dialogs.PopTip
import com.kongzue.dialogx.interfaces.OnBindView
import com.kongzue.dialogx.util.TextInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.math.abs

/**
 * Hilt injects lanConnectionManager, which handles every connect, connection-status and request
 * call made from this class.
 */
@HiltViewModel
class DeviceDetailViewModel @Inject internal constructor(
    private val lanConnectionManager: LanConnectionManager
) : ViewModel() {

    companion object {
        private const val TAG = "DeviceDetailViewModel"
    }

    /**
     * Jobs started here, the database insert and the OTA toasts, are not bound to the ViewModel's
     * lifecycle, and nothing in this class cancels them.
     */
    private val ioScope = CoroutineScope(Dispatchers.IO)
    /**
     * Written only by connectLanDevice. When it is unset, requestData returns an empty list and
     * sendData returns null.
     */
    private val _currentDevice = MutableLiveData<LanDeviceInfo>()
    val currentDevice: LiveData<LanDeviceInfo> = _currentDevice
    private val _connectionValue = MutableLiveData<Boolean>()
    val connectionValue: LiveData<Boolean> = _connectionValue

    /**
     * Holds the exposure parameters, ordered by each model's index from 0 to 4.
     */
    private val _paramsDataValue = MutableLiveData<List<CpvParamInfo>>()
    val paramsDataValue: LiveData<List<CpvParamInfo>> = _paramsDataValue

    private val _zoomDataValue = MutableLiveData<CctStepFloatInfo>()
    val zoomDataValue: LiveData<CctStepFloatInfo> = _zoomDataValue

    private val _scenesDataValue = MutableLiveData<CctArrayIntInfo>()
    val scenesDataValue: LiveData<CctArrayIntInfo> = _scenesDataValue

    private val _cameraModeValue = MutableLiveData<CameraModeValue>()
    val cameraModeValue: LiveData<CameraModeValue> = _cameraModeValue

    // 控制结果的LiveData
    private val _controlResultValue = MutableLiveData<LanResponseData>()
    /**
     * Emits only when a send returns a response that parses. A null response or a parse failure
     * leaves the previous value in place.
     */
    val controlResultValue: LiveData<LanResponseData> = _controlResultValue
    /**
     * True only when the device answers with code 0. Any missing or unparseable response gives
     * false.
     */
    private val _switchCameraModeValue = MutableLiveData<Boolean>()
    val switchCameraModeValue: LiveData<Boolean> = _switchCameraModeValue

    //第一个值是相机模式，第二个值是结果码，-10000001 表示请求失败
    private val _controlCameraModeValue = MutableLiveData<Pair<CameraMode, Int>>()
    val controlCameraModeValue: LiveData<Pair<CameraMode, Int>> = _controlCameraModeValue
    /**
     * Nothing in this class sets this or audio6501Notify.
     */
    val audioNotify = MutableLiveData<Boolean>()
    val audio6501Notify = MutableLiveData<Boolean>()
    /**
     * Holds the device MAC and whether the server reports a newer main firmware. Posted only from
     * non-IQ checks.
     */
    val otaVersionLiveData = MutableLiveData<Pair<String, Boolean>>()
    /**
     * Same pair as otaVersionLiveData, posted only by the IQ pass of checkC4702OtaVersionInner.
     */
    val iqVersionLiveData = MutableLiveData<Pair<String, Boolean>>()  //IQ 版本号

    /**
     * Not read anywhere in this class.
     */
    var retryReadBleData = false
    /**
     * Assigned from outside. While it is null, every readAsync call is skipped, so the OTA checks
     * do nothing.
     */
    var deviceOptionService: IDeviceOptionService? = null
    /**
     * While it is null, notifyOtaStatus returns false at its first check, and OTA results are
     * never posted.
     */
    var otaService: IOtaService? = null

    // 连接指定的Lan设备（带断开回调）
    fun connectLanDevice(
        lanDeviceInfo: LanDeviceInfo,
        disconnectCallback: IDisconnectedCallback? = null
    ): Job {
        // The device is stored before connect suspends, so it stays stored even when connect
        // reports false, and later requests still target it.
        return launch {
            _currentDevice.value = lanDeviceInfo
            _connectionValue.value = lanConnectionManager.connect(lanDeviceInfo, disconnectCallback)
        }
    }

    /**
     * 检查Lan设备是否已连接
     */
    fun isLanDeviceConnected(lanDeviceInfo: LanDeviceInfo): Boolean {
        // Only a query to the manager; it changes no LiveData.
        return lanConnectionManager.isDeviceConnected(lanDeviceInfo)
    }

    /**
     * Requests group "181c" and turns each returned ParamData into a typed model according to its
     * uuid. An unknown uuid throws inside the coroutine, so nothing is published for that call. An
     * empty response publishes an empty list.
     */
    fun requestParamsData(): Job {
        return launch {
            _paramsDataValue.value = requestData("181c").map {
                when (it.uuid) {
                    "8001" -> {
                        // Maps the entry to EV; the value JSON supplies auto, step, min and max
                        // for the slider.
                        CpvStepFloatInfo().apply {
                            val floatStepValue =
                                GsonUtils.fromJson(it.value, FloatStepValue::class.java)
                            type = TYPE_EV
                            auto = floatStepValue.auto
                            // Shows "AUTO" only when the parameter supports auto and is currently
                            // in auto. For example, auto=true with isAuto=false shows it.current.
                            cur = if (auto && it.isAuto) {
                                "AUTO"
                            } else {
                                it.current
                            }
                            step = floatStepValue.step
                            min = floatStepValue.min
                            max = floatStepValue.max
                            index = 0
                        }
                    }

                    "8005" -> {
                        CpvArrayIntInfo().apply {
                            val intArrayValue =
                                GsonUtils.fromJson(it.value, IntArrayValue::class.java)
                            type = TYPE_ISO
                            auto = intArrayValue.auto
                            cur = if (auto && it.isAuto) {
                                "AUTO"
                            } else {
                                it.current
                            }
                            // rangeArray is itself a JSON string, so it gets a second parse into
                            // an IntArray of allowed values.
                            param =
                                GsonUtils.fromJson(intArrayValue.rangeArray, IntArray::class.java)
                            index = 1
                        }
                    }

                    "8004" -> {
                        CpvStepIntInfo().apply {
                            val intStepValue =
                                GsonUtils.fromJson(it.value, IntStepValue::class.java)
                            type = TYPE_WB
                            auto = intStepValue.auto
                            cur = if (auto && it.isAuto) {
                                "AUTO"
                            } else {
                                it.current
                            }
                            max = intStepValue.max
                            min = intStepValue.min
                            step = intStepValue.step
                            index = 2
                        }
                    }

                    "8003" -> {
                        CpvArrayIntInfo().apply {
                            val intArrayValue =
                                GsonUtils.fromJson(it.value, IntArrayValue::class.java)
                            type = TYPE_SHUTTER
                            auto = intArrayValue.auto
                            cur = if (auto && it.isAuto) {
                                "AUTO"
                            } else {
                                it.current
                            }
                            param =
                                GsonUtils.fromJson(intArrayValue.rangeArray, IntArray::class.java)
                            index = 3
                        }
                    }

                    "8006" -> {
                        CpvArrayFloatInfo().apply {
                            val floatArrayValue =
                                GsonUtils.fromJson(it.value, FloatArrayValue::class.java)
                            type = TYPE_APERTURE
                            auto = floatArrayValue.auto
                            cur = if (auto && it.isAuto) {
                                "AUTO"
                            } else {
                                it.current
                            }
                            param =
                                GsonUtils.fromJson(
                                    floatArrayValue.rangeArray,
                                    FloatArray::class.java
                                )
                            index = 4
                        }
                    }

                    else -> {
                        // This exception ends the whole mapping, so a single unexpected uuid also
                        // discards every valid entry in the response.
                        throw IllegalArgumentException("Unknown param uuid: ${it.uuid}")
                    }
                }
            }.run {
                // Sorting by index puts EV, ISO, WB, shutter and aperture in that order whatever
                // order the device sent. For example, a response of 8006 then 8001 becomes [EV,
                // aperture].
                val mutableList = toMutableList()
                if (mutableList.size > 1) {
                    mutableList.sortBy {
                        it.index
                    }
                }
                mutableList
            }
        }
    }

    /**
     * Publishes only when the response holds an entry whose uuid is "8002". Otherwise
     * zoomDataValue keeps its previous value.
     */
    fun requestZoomData(): Job {
        return launch {
            requestData("8002").find { it.uuid == "8002" }?.let {
                _zoomDataValue.value = CctStepFloatInfo().apply {
                    // value holds the step, min and max JSON; the current zoom comes from
                    // it.current, or "AUTO".
                    val floatStepValue = GsonUtils.fromJson(it.value, FloatStepValue::class.java)
                    auto = floatStepValue.auto
                    curValue = if (auto && it.isAuto) {
                        "AUTO"
                    } else {
                        it.current
                    }
                    step = floatStepValue.step
                    min = floatStepValue.min
                    max = floatStepValue.max
                }
            }
        }
    }

    /**
     * Same flow as zoom, for "8000", with the allowed values parsed from rangeArray.
     */
    fun requestScenesData(): Job {
        return launch {
            requestData("8000").find { it.uuid == "8000" }?.let {
                _scenesDataValue.value = CctArrayIntInfo().apply {
                    val intArrayValue = GsonUtils.fromJson(it.value, IntArrayValue::class.java)
                    auto = intArrayValue.auto
                    curValue = if (auto && it.isAuto) {
                        "AUTO"
                    } else {
                        it.current
                    }
                    param = GsonUtils.fromJson(intArrayValue.rangeArray, IntArray::class.java)
                }
            }
        }
    }

    /**
     * value holds a MultiValueParam whose param is a JSON int array of available modes. current
     * holds the active CameraMode as JSON.
     */
    fun requestCameraModeData(): Job {
        return launch {
            requestData("1f00").find { it.uuid == "1f00" }?.let {
                val multiValueParam = GsonUtils.fromJson(it.value, MultiValueParam::class.java)
                val cameraMode = GsonUtils.fromJson(it.current, CameraMode::class.java)
                // The TypeToken gives Gson the IntArray target type for the nested JSON string.
                val array = GsonUtils.fromJson<IntArray>(
                    multiValueParam.param,
                    object : TypeToken<IntArray>() {}.type
                )
                // The active mode keeps its fully parsed object and the others get bare
                // CameraMode(int). For example, param "[1,2,3]" with current mode 2 gives
                // [CameraMode(1), parsed mode, CameraMode(3)].
                val cameraModeList = array.map {
                    if (it == cameraMode.mode) {
                        cameraMode
                    } else {
                        CameraMode(it)
                    }
                }
                _cameraModeValue.value =
                    CameraModeValue(multiValueParam.auto, cameraModeList).apply {
                        current = cameraMode.mode
                    }
            }
        }
    }

    // 发送控制数据
    fun sendControlData(uuid: String, vararg value: PairUUIDValue): Job {
        // Publishes every parsed response whatever its code, so observers must check the code
        // themselves. No current device, a null reply or bad JSON publishes nothing.
        return launch {
            sendData(uuid, *value)?.let {
                val lanResponseData: LanResponseData = try {
                    GsonUtils.fromJson(it, LanResponseData::class.java)
                } catch (e: Exception) {
                    // Leaves the coroutine on a parse failure, so controlResultValue is not
                    // updated.
                    return@launch
                }

                _controlResultValue.value = lanResponseData

            }
        }
    }

    // 切换相机模式，手动设置的
    fun sendSwitchCameraModeData(cameraMode: CameraMode): Job {
        // Sends the mode as JSON under "1f00" and reduces the outcome to a Boolean for
        // switchCameraModeValue.
        return launch {
            sendData(
                "1f00",
                PairUUIDValue("1f00", GsonUtils.toJson(cameraMode))
            )?.let {
                val lanResponseData: LanResponseData = try {
                    GsonUtils.fromJson(it, LanResponseData::class.java)
                } catch (e: Exception) {
                    _switchCameraModeValue.value = false
                    return@launch
                }

                _switchCameraModeValue.value = lanResponseData.code == 0
            } ?: run {
                // Reached when sendData returned null, which happens when no device is stored or
                // the request gave no response.
                _switchCameraModeValue.value = false
            }
        }
    }

    // 切换相机模式，手动设置的
    fun sendControlCameraModeData(cameraMode: CameraMode): Job {
        // Sends the same request as sendSwitchCameraModeData but publishes the raw code paired
        // with the requested mode, so observers know which mode the result belongs to.
        return launch {
            sendData(
                "1f00",
                PairUUIDValue("1f00", GsonUtils.toJson(cameraMode))
            )?.let {
                val lanResponseData: LanResponseData = try {
                    GsonUtils.fromJson(it, LanResponseData::class.java)
                } catch (e: Exception) {
                    // Both failure paths, a parse error and a null response, report the same
                    // -10000001 sentinel.
                    _controlCameraModeValue.value = Pair(cameraMode, -10000001)
                    return@launch
                }

                _controlCameraModeValue.value = Pair(cameraMode, lanResponseData.code)
            } ?: run {
                _controlCameraModeValue.value = Pair(cameraMode, -10000001)
            }
        }
    }

    /**
     * Returns an empty list in three cases: no stored device, a response that parses to null, or
     * an exception from either parse. The raw response and any parse error are logged.
     */
    private suspend fun requestData(uuid: String): List<ParamData> {
        return (_currentDevice.value?.run {
            val lanResponse = lanConnectionManager.request(this, LanRequestInfo(uuid))
            HLog.w(TAG, "requestData 返回: $lanResponse")
            try {
                val lanResponseData: LanResponseData =
                    GsonUtils.fromJson(lanResponse, LanResponseData::class.java)
                        ?: return@run emptyList()
                // data is a JSON string that holds the ParamData array, so it is parsed a second
                // time.
                GsonUtils.fromJson(
                    lanResponseData.data,
                    object : TypeToken<List<ParamData>>() {}.type
                )
            } catch (e: Exception) {
                HLog.w(TAG, "requestData 解析异常: $e")
                emptyList()
            }
        }) ?: emptyList()
    }

    /**
     * Returns the raw response string without parsing it, or null when no device is stored. The
     * vararg pairs are copied into a list for the request.
     */
    private suspend fun sendData(uuid: String, vararg value: PairUUIDValue): String? {
        return _currentDevice.value?.run {
            lanConnectionManager.request(
                this, LanRequestInfo(uuid, value.toList(), 1)
            )
        }
    }

    // 保存已连接设备（支持两种连接类型）
    fun saveConnectDevice(context: Context, type: DeviceType, bleSnDevice: BleSnDevice) {
        // Every BLE device with an empty SN gives snToId the same placeholder, "unknown_ble", for
        // a given type.
        val deviceId = snToId(bleSnDevice.sn.ifEmpty { "unknown_ble" }, type.value)

        // A null MAC or name is stored as an empty string.
        val connectDeviceEntity = ConnectDeviceEntity(
            deviceId,
            type.value,
            bleSnDevice.bleDevice.mac ?: "",
            bleSnDevice.bleDevice.name ?: ""
        )
        saveConnectDevice(context, connectDeviceEntity)
    }

    // 保存已连接设备（支持两种连接类型）
    fun saveConnectDevice(
        context: Context,
        type: DeviceType,
        snDevice: LanDeviceInfo
    ) {
        // An empty SN becomes "unknown_lan". The IP address goes in the same entity position that
        // holds the MAC for BLE devices.
        val deviceId = snToId(snDevice.sn.ifEmpty { "unknown_lan" }, type.value)

        val connectDeviceEntity = ConnectDeviceEntity(
            deviceId,
            type.value,
            snDevice.ipAddress,
            snDevice.deviceName
        )
        saveConnectDevice(context, connectDeviceEntity)
    }

    /**
     * Fire-and-forget insert on ioScope: the caller gets no result and insert failures are not
     * reported. The context is used only to reach the database instance.
     */
    private fun saveConnectDevice(context: Context, connectDeviceEntity: ConnectDeviceEntity) {
        ioScope.launch {
            SyralixDb.getInstance(context).connectDeviceDao()
                .insertConnectDevice(connectDeviceEntity)
        }
    }

    /**
     * Returns at once for a null device. Otherwise it starts two independent reads in group
     * "18aa": "7003" may invoke callback, and "9a00" decides whether the version checks run.
     * Nothing orders the two callbacks relative to each other.
     */
    fun checkC4702OtaVersion(
        context: Context,
        momaDevice: MomaDevice?,
        callback: () -> Unit = {}
    ) {
        HLog.i(TAG, "checkOtaVersion: $momaDevice")
        if (momaDevice == null) {
            return
        }

        deviceOptionService?.readAsync("18aa", "7003", object : IDeviceOptionListener {
            override fun onSuccess(data: ParamData) {
                // An empty value is skipped. A non-numeric value throws NumberFormatException,
                // which is logged, and callback is not invoked.
                if (data.current.isNotEmpty()) {
                    try {
                        if (data.current.toInt() == MasterOtaCode.Start.value) {
                            callback.invoke()
                            // This return only leaves onSuccess; the "9a00" read has already been
                            // issued.
                            return
                        }
                    } catch (e: Exception) {
                        HLog.w(TAG, "checkOtaVersion: ", e)
                    }
                }
            }

            override fun onFailed(errorCode: Int, errorMsg: String) {
            }

            override fun onMultiSuccess(dataList: List<ParamData>) {

            }
        })

        deviceOptionService?.readAsync("18aa", "9a00", object : IDeviceOptionListener {
            override fun onSuccess(data: ParamData) {

                if (data.current.isNotEmpty()) {
                    // otaService answers with a pair. first means an upgrade is in progress;
                    // second additionally asks for the progress dialog.
                    var isUpgrading = otaService?.isOtaUpgrading(
                        momaDevice.deviceInfo.address,
                        data.current
                    )

                    HLog.i(
                        TAG,
                        "checkOtaVersion: showOtaUpgradingDialog,${isUpgrading?.first},${isUpgrading?.second}"
                    )

                    // If otaService is null, the pair is null and the code falls through to the
                    // version checks.
                    isUpgrading?.run {
                        if (first) {
                            if (second) {

                                otaService?.showOtaUpgradingDialog(
                                    context,
                                    momaDevice.deviceInfo.address
                                )
                            }
                            // Whenever first is true the version checks are skipped, even if no
                            // dialog was shown.
                            return
                        }
                    }
                }
                HLog.i(TAG, "checkOtaVersion: checkC4702OtaVersionInner")
                //先检查 C4702 的版本,再检查 C4702.IQ 的版本

                CoroutineScope(Dispatchers.Main).launch {
                    // The delays space the reads apart. Each inner call returns as soon as its
                    // read is queued, so the IQ pass does not wait for the firmware result.
                    delay(500)
                    checkC4702OtaVersionInner(context, momaDevice, false)
                    delay(500)
                    checkC4702OtaVersionInner(context, momaDevice, true)
                }

            }

            override fun onFailed(errorCode: Int, errorMsg: String) {
            }

            override fun onMultiSuccess(dataList: List<ParamData>) {
            }
        })
    }

    /**
     * Reads the version JSON from "9002" and stores it in CameraCompat. It then builds at most one
     * VersionInfo, for the main firmware or the IQ, reads the SN from "2a25", and asks otaService
     * about each entry.
     */
    private fun checkC4702OtaVersionInner(
        context: Context,
        momaDevice: MomaDevice?,
        isIq: Boolean = false
    ) {
        HLog.i(TAG, "checkC4702OtaVersionInner: $momaDevice, isIq = $isIq")
        deviceOptionService?.readAsync("18aa", "9002", object : IDeviceOptionListener {
            override fun onSuccess(data: ParamData) {
                HLog.i(TAG, "read version success:$data")
                // UpgradeInfo.fromJson may give null, so every field below falls back to 0 or "".
                val upgradeInfo = UpgradeInfo.fromJson(data.value)
                // This runs on both the main and the IQ pass, before the isIq branch is checked.
                CameraCompat.setVersion(
                    upgradeInfo?.versionCode ?: 0, upgradeInfo?.version ?: ""
                )
                // An entry is added only for a version code above 0. If isIq is true but
                // CameraCompat reports no IQ support, neither branch adds anything, so the list
                // stays empty and only the warning below is logged.
                val versionInfoList = mutableListOf<VersionInfo>()
                //判断是否支持 IQ
                if (isIq && CameraCompat.isSupportUpgradeIQ()) {
                    if ((upgradeInfo?.iqVersionCode ?: 0) > 0) {
                        versionInfoList.add(
                            VersionInfo(
                                upgradeInfo?.iqVersionCode ?: 0,
                                upgradeInfo?.iqVersion ?: "",
                                "C4702.IQ",
                                1
                            )
                        )
                    }
                } else if (!isIq) {
                    if ((upgradeInfo?.versionCode ?: 0) > 0) {
                        versionInfoList.add(
                            VersionInfo(
                                upgradeInfo?.versionCode ?: 0,
                                upgradeInfo?.version ?: "",
                                "C4702"
                            )
                        )
                    }
                }

                //先获取SN，再调用 OTA Server
                if (versionInfoList.isNotEmpty()) {
                    // The SN read happens only after a version entry exists; snData.current is
                    // passed as the SN for every entry.
                    deviceOptionService?.readAsync(
                        "18aa",
                        "2a25",
                        object : IDeviceOptionListener {
                            override fun onSuccess(snData: ParamData) {
                                HLog.i(TAG, "read sn success:$snData")

                                // If momaDevice is null, the MAC is an empty string and results
                                // are posted under that key.
                                val deviceMac = momaDevice?.deviceInfo?.address ?: ""
                                versionInfoList.forEach {
                                    otaService?.checkDeviceVersion(
                                        deviceMac,
                                        it.versionCode,
                                        it.version,
                                        it.model,
                                        snData.current,
                                        it.isIq(),
                                        object : IOtaCheckListener {
                                            override fun onSuccess(
                                                hasNewVersion: Boolean,
                                                versionCode: Int
                                            ) {
                                                HLog.i(
                                                    TAG,
                                                    "checkDeviceVersion onSuccess:$deviceMac $hasNewVersion,$versionCode"
                                                )
                                                // The LiveData is chosen by the outer isIq, not by
                                                // it.isIq(). postValue lets the listener run on any
                                                // thread.
                                                if (hasNewVersion) {
                                                    if (isIq) {
                                                        iqVersionLiveData.postValue(
                                                            Pair(deviceMac, true)
                                                        )
                                                    } else {
                                                        otaVersionLiveData.postValue(
                                                            Pair(deviceMac, true)
                                                        )
                                                    }
                                                } else {
                                                    if (isIq) {
                                                        iqVersionLiveData.postValue(
                                                            Pair(deviceMac, false)
                                                        )
                                                    } else {
                                                        otaVersionLiveData.postValue(
                                                            Pair(deviceMac, false)
                                                        )
                                                    }
                                                }
                                            }

                                            // Errors are only logged, so the version LiveData
                                            // keeps whatever it held before.
                                            override fun onError(errCode: Int, errMsg: String?) {
                                                HLog.w(
                                                    TAG,
                                                    "checkDeviceVersion onError:$deviceMac $errCode,$errMsg"
                                                )

                                            }
                                        })
                                }
                            }

                            // A failed SN read ends the chain silently; no server check runs and
                            // nothing is posted.
                            override fun onFailed(errorCode: Int, errorMsg: String) {
                            }

                            override fun onMultiSuccess(dataList: List<ParamData>) {
                            }
                        })

                } else {
                    // Logs the version list when it is empty because no usable version code was
                    // found.
                    HLog.w(TAG, "checkDeviceVersion versionCode is null,$versionInfoList")
                }
            }

            // A failed version read is ignored; neither version LiveData is updated.
            override fun onFailed(errorCode: Int, errorMsg: String) {
            }

            override fun onMultiSuccess(dataList: List<ParamData>) {
            }
        })
    }

    /**
     * Stays 0 until onCreate is called. Until then the elapsed time is huge and onDisconnect shows
     * nothing.
     */
    private var durationOnCreate = 0L
    /**
     * The disconnect dialog appears only within this 10 000 ms window after onCreate.
     */
    private val durationDisconnectTimeout = 10 * 1000L
    fun onCreate() {
        durationOnCreate = System.currentTimeMillis()
    }

    fun onDisconnect(context: Context?) {
        HLog.i(TAG, "disconnect")

        // For example, with onCreate at t, a disconnect at t+4000 shows the dialog and one at
        // t+12000 only logs.
        if (abs(durationOnCreate - System.currentTimeMillis()) <= durationDisconnectTimeout) {
            HLog.i(TAG, "disconnect: disconnect")
            MessageDialog.build().apply {
                titleTextInfo = TextInfo().apply {
                    fontSize = 16
                    // With a null context, the title falls back to white.
                    fontColor = context?.resources?.getColor(com.syralix.common.R.color.main_color) ?: Color.WHITE
                }
                setTitle(R.string.jump_to_market_title)
                // onBind is empty, so the layout is shown as inflated, with no data bound.
                setCustomView(object : OnBindView<MessageDialog>(R.layout.dialog_ble_info) {
                    override fun onBind(dialog: MessageDialog?, v: View?) {

                    }
                })
                setOkButton(
                    com.syralix.common.R.string.ok
                ) { dialog, v -> false }
                setMaskColor(Color.parseColor("#cc000000"))
                show()
            }

        }
    }

    /**
     * Parses the OTA response into a pair: first is the step and second is the code. It returns
     * true only when the code is a success and the step is done.
     */
    fun notifyOtaStatus(activity: Activity, deviceMac: String, otaResponseString: String): Boolean {
        //判断是否显示进度
        val otaResponse = otaService?.parseOtaResponse(otaResponseString)
        if (otaResponse == null) {
            HLog.i(TAG, "notifyOtaStatus: otaResponse is null")
            return false
        }
        // With a null otaService the check is != true, so it counts as failure, though that case
        // has already returned above.
        if (otaService?.isOtaCodeSuccess(otaResponse.second) != true) {
            otaService?.onOtaUpgradeFinished(false)
            //失败
            ioScope.launch(Dispatchers.Main) {
                // The toast goes through ioScope on the main dispatcher, after a 100 ms delay.
                delay(100)
                PopTip.build().apply {
                    iconError()
                    setMessage(R.string.ota_upgrade_failed)
                }.showShort()
            }
            return false
        }

        if (otaService?.isOtaStepUpgrade(otaResponse.first) == true) {
            //进入升级
            otaService?.showOtaUpgradingDialog(activity, deviceMac)
            // The upgrade step opens the progress dialog and returns false. Steps that are neither
            // upgrade nor done return false without any UI.
            return false
        } else if ((otaService?.isOtaStepDone(otaResponse.first) != true)) {
            //未完成
            return false
        }
        //完成
        otaService?.onOtaUpgradeFinished(true)
        //成功
        ioScope.launch(Dispatchers.Main) {
            // The success toast follows the same delayed main-thread path as the failure toast.
            delay(100)
            PopTip.build().apply {
                iconSuccess()
                setMessage(R.string.ota_upgrade_success)
            }.showShort()
        }
        // This is the only path that returns true, after onOtaUpgradeFinished(true) has been
        // called.
        return true
    }

}

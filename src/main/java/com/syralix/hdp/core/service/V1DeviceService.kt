package com.syralix.hdp.core.service

import android.util.Log
import com.clj.fastble.exception.BleException
import com.syralix.common.global.dispatchOnIo
import com.syralix.common.global.dispatchOnMainImd
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.core.mapper.V1DeviceMapper
import com.syralix.hdp.core.poster.INotifyCallbackProxy
import com.syralix.hdp.device.ble.callback.BleNotifyCallbackProxy
import com.syralix.hdp.core.poster.V1DevicePoster
import com.syralix.hdp.core.protocol.ResponseType
import com.syralix.hdp.core.protocol.V1DeviceProtocol
import com.syralix.hdp.data.dto.AbstractDataTransObj
import com.syralix.hdp.data.entity.DeviceDataEntity
import com.syralix.hdp.data.entity.DeviceDataEntity.System.DeviceBle
import com.syralix.hdp.data.entity.DeviceDataEntity.System.DeviceIP
import com.syralix.hdp.data.entity.DeviceDataEntity.System.DeviceIqVersion
import com.syralix.hdp.data.entity.DeviceDataEntity.System.DeviceMAC
import com.syralix.hdp.data.entity.DeviceDataEntity.System.DeviceMemory
import com.syralix.hdp.data.entity.DeviceDataEntity.System.DeviceSystemVersion
import com.syralix.hdp.data.entity.OtaDataEnum
import com.syralix.hdp.data.entity.ParamDataEnum
import com.syralix.hdp.data.entity.SystemDataEnum
import com.syralix.hdp.device.HollyDevice
import com.syralix.http.HttpHandler
import com.syralix.http.data.dto.VersionUpgrade
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import kotlin.reflect.full.callSuspend

/**
 * Service bound to a single hollyDevice. Each instance creates its own protocol, poster and mapper
 * rather than sharing them.
 */
class V1DeviceService(override val hollyDevice: HollyDevice) : AbstractDeviceService(hollyDevice) {

    /**
     * Supplies the CmdProtocol descriptors (service, characteristic and descriptor UUIDs). It also
     * builds outgoing dtos and parses incoming strings.
     */
    override val protocol = V1DeviceProtocol()
    override val poster = V1DevicePoster()
    override val mapper = V1DeviceMapper()

    /***************************************************************************/

    /** 设置通知 */
    override suspend fun setNotify() = dispatchOnIo {
        Log.d(TAG, "setNotify: $hollyDevice")

        // Only commands with both a service and a characteristic UUID are subscribed. The size of
        // this filtered list is the target the counter is compared with below.
        val absCmdProtocols = protocol.run {
            listOf(
                zoom,
                antiFlicker,
                shutter,
                hdr,
                micVolume,
                micState,
                rtspOrientation,
                deviceUpgradeState,
                upperDeviceUpgradeState,
            ).filter {
                it.info.uuidService.isNotEmpty() && it.info.uuidCharacteristic.isNotEmpty()
            }
        }
        // IntRef is one boxed int passed by reference to every callback, so all subscriptions see
        // the same counter.
        val count = Ref.IntRef()
        for (absCmdProtocol in absCmdProtocols) {
            poster.notify(hollyDevice, absCmdProtocol, V1DeviceServiceSetNotifyCallback(this@V1DeviceService, count, absCmdProtocol))
            // Consecutive notify requests are spaced by DEFAULT_OPTION_DELAY_TIME. With nine
            // commands the loop waits nine times.
            delay(bleOperator.DEFAULT_OPTION_DELAY_TIME)
        }
        // Success means the counter equals the number of subscribed commands. For example, 9
        // subscribed and 8 counted returns false.
        val result = count.element == absCmdProtocols.size

        // The result is computed before this last wait, so callbacks that arrive during it do not
        // change the returned value.
        delay(bleOperator.DEFAULT_OPTION_DELAY_TIME)

        Log.d(
            TAG,
            "setNotify: result = $result, size = ${absCmdProtocols.size}, count = ${count.element}"
        )
        result
    }

    /** 初始化设备数据 */
    override suspend fun initDeviceData(): List<DeviceDataEntity> = dispatchOnIo {
        val result = ArrayList<DeviceDataEntity>()
        // Captured once so every step below uses the same compatManager instance.
        val compatManager = compatManager

        /** 设置型号 */
        compatManager.setModel(hollyDevice)

        /** system数据 */
        result.addAll(getAllSystemData())

        /** 设置版本 */
        dataHandler.deviceSystemVersion?.let {
            // The version is set only when dataHandler holds a system version. Otherwise
            // compatManager keeps whatever version it had.
            compatManager.setVersion(it.versionName, it.versionCode)
        }

        /** 相机数据 */
        result.addAll(getAllCameraParamData())

        /** 合焦框 */
        compatManager.isSupportFocusFrame().takeIf { it == true }?.let {
            // The focus frame is read only when isSupportFocusFrame returns exactly true. Both
            // false and null skip it.
            getFocusFrame()?.let { result.add(it) }
        }

        /** mic */
        getMicInfoList()?.let { result.add(it) }

        /** 其它方法初始化 */
        launch {
            // Started in a child coroutine and not awaited here. Nothing it produces is added to
            // the returned list.
            initUpgradeInfo(compatManager)
        }
        result
    }

    /** 设备数据是否初始化成功 */
    override fun isDeviceDataInitSuccess(): Boolean {
        // Initialization counts as successful only when at least one CameraParam entity is in
        // dataHandler. System data alone is not enough.
        val listOfCameraParamData = dataHandler.getAllDeviceData().filterIsInstance<DeviceDataEntity.CameraParam>()
        return listOfCameraParamData.isNotEmpty()
    }

    /***************************************************************************/

    /** 尝试获取数据 */
    private suspend inline fun <reified T : DeviceDataEntity> tryGetData(
        cmdProtocol: CmdProtocol
    ): T? = dispatchOnIo {
        // When the command has a descriptor UUID, the characteristic and descriptor values are
        // merged into one entity. A blank characteristic UUID, a failed read, a failed parse or a
        // failed merge each yield null, and listeners are then not notified.
        Log.d(TAG, "tryGetData: cmdProtocol = $cmdProtocol")
        // A blank characteristic UUID returns before any BLE traffic is issued.
        if (cmdProtocol.info.uuidCharacteristic.isBlank()) return@dispatchOnIo null
        var result: T = getData<T>(cmdProtocol) ?: return@dispatchOnIo null

        /** 不需要读描述符特征值的方法 */
        if (cmdProtocol.info.uuidDescriptor.isBlank()) {
            Log.d(TAG, "tryGetData: no need to read descriptor")
            Log.i(TAG, "tryGetData: result = ${result}, cmdProtocol = $cmdProtocol")
            dispatchOnMainImd {
                notifyDeviceEntity(result)
            }
            return@dispatchOnIo result
        }

        /** 需要读描述符特征值的方法 */
        Log.d(TAG, "tryGetData: need to read descriptor")
        val descriptor = getData<T>(cmdProtocol, true) ?: return@dispatchOnIo null
        // The merged entity is cast back to T. A result of another type becomes null instead of
        // throwing.
        result = protocol.characteristicJoinDescriptor(result, descriptor) as? T ?: return@dispatchOnIo null
        Log.i(TAG, "tryGetData: result = ${result}, cmdProtocol = $cmdProtocol")
        // Listeners are notified on the main thread only once a complete, merged result exists.
        dispatchOnMainImd {
            notifyDeviceEntity(result)
        }
        result
    }

    /** 获取数据（在IO线程进行耗时操作） */
    private suspend inline fun <reified T : DeviceDataEntity> getData(
        cmdProtocol: CmdProtocol,
        isDescriptor: Boolean = false
    ): T? = dispatchOnIo {
        // The response type passed to the parser follows isDescriptor. The reified T lets the
        // parsed dto be narrowed with as?, so a mismatched entity type yields null.
        doGetData(cmdProtocol, isDescriptor)?.let {
            protocol.parseResponseCmdDto(
                cmdProtocol, it, if (isDescriptor) ResponseType.READ_DESCRIPTOR else ResponseType.READ_CHARACTERISTIC
            ) as? T
        }
    }

    // Suspending get, read and set helpers that run poster and protocol calls on the IO dispatcher
    // and log their results.
    internal suspend fun doGetData(
        cmdProtocol: CmdProtocol, isDescriptor: Boolean = false
    ): String? {
        Log.d(TAG, "doGetData: cmdProtocol = $cmdProtocol, isDescriptor = $isDescriptor")

        val result = dispatchOnIo {
            // No get dto for this command means no BLE read is attempted, and the method returns
            // null.
            val dto: AbstractDataTransObj = protocol.createGetCmdDto(cmdProtocol) ?: return@dispatchOnIo null
            if (isDescriptor) {
                doReadDescriptor(cmdProtocol, dto)
            } else {
                doReadCharacteristic(cmdProtocol, dto)
            }
        }

        Log.i(
            TAG, "doGetData: result = $result, cmdProtocol = $cmdProtocol, isDescriptor = $isDescriptor"
        )
        return result
    }

    private suspend fun doReadCharacteristic(
        cmdProtocol: CmdProtocol, dto: AbstractDataTransObj
    ): String? {
        return dispatchOnIo {
            // The string from poster is returned unchanged; this wrapper only moves the call to IO
            // and logs it.
            val result = poster.read(hollyDevice, cmdProtocol, dto)
            Log.i(
                TAG,
                "doReadCharacteristic: result = $result, cmdProtocol = $cmdProtocol, dto = $dto, hollyDevice = $hollyDevice"
            )
            result
        }
    }

    private suspend fun doReadDescriptor(
        cmdProtocol: CmdProtocol, dto: AbstractDataTransObj
    ): String? {
        return dispatchOnIo {
            // Same as the characteristic read, but it goes through poster.readDescriptor for the
            // command's descriptor UUID.
            val result = poster.readDescriptor(hollyDevice, cmdProtocol, dto)
            Log.i(
                TAG,
                "doReadDescriptor: result = $result, cmdProtocol = $cmdProtocol, dto = $dto, hollyDevice = $hollyDevice"
            )
            result
        }
    }

    private suspend fun doSetData(cmdProtocol: CmdProtocol, dto: AbstractDataTransObj): Boolean {
        return dispatchOnIo {
            // The Boolean from poster.write is the only success signal the setters in this class
            // return.
            val result = poster.write(hollyDevice, cmdProtocol, dto)
            Log.i(
                TAG,
                "doSetData: result = $result, cmdProtocol = $cmdProtocol, dto = $dto, hollyDevice = $hollyDevice"
            )
            result
        }
    }

    // System-information queries: gathers the device name, serial number, model,
    // version info, memory, status and network/RTSP details, and updates the
    // hollyDevice from the name it reads.
    override suspend fun getAllSystemData(): List<DeviceDataEntity.System> = dispatchOnIo {
        // Entries are collected into a nullable list and then filterNotNull, so failed reads
        // simply disappear from the result. The name is read first; a successful read also copies
        // it onto hollyDevice.
        mutableListOf<DeviceDataEntity.System?>().also { list ->
            list.add(getDeviceName())
            list.add(getDeviceSN())
            list.add(getDeviceModel())
            list.addAll(getDeviceVersionInfo())
            list.add(getDeviceMemory())
            // One status info response carries the IP, MAC, BLE and boot time entries
            val state = getStatusInfo()
            // The status string is read once here and parsed four times. The standalone
            // getDeviceIP, getDeviceMAC, getDeviceBle and getDeviceBootTime each do their own read
            // instead. A null status adds a null, which the final filter drops.
            if (state == null){
                list.add(null)
            }else {
                list.addAll(listOf(
                    protocol.parseStatusInfoDto(state, protocol.deviceIP),
                    protocol.parseStatusInfoDto(state, protocol.deviceMAC),
                    protocol.parseStatusInfoDto(state, protocol.deviceBle),
                    protocol.parseStatusInfoDto(state, protocol.deviceBootTime),
                ).apply {
                    // Each parsed status entry is sent to listeners separately; null entries are
                    // skipped here and removed by the filter later.
                    forEach { system ->
                        dispatchOnMainImd { system?.let { notifySystemData(it) } }
                    }
                })
            }
            list.add(getApInfo())
            list.add(getRtspState())
            list.add(getRtspAddress())
            list.add(getRtspOrientation())
        }.filterNotNull()
    }
    /**
     * Returns the raw status string without parsing it, read from the characteristic rather than
     * the descriptor.
     */
    private suspend fun getStatusInfo(): String? = dispatchOnIo { doGetData(protocol.statusInfo,false) }

    override suspend fun getDeviceName(): DeviceDataEntity.System.DeviceName? = dispatchOnIo {
        tryGetData<DeviceDataEntity.System.DeviceName>(protocol.deviceName).also {
            if (it != null) {
                // hollyDevice keeps its previous name when the read fails.
                hollyDevice.deviceName = it.name
            }
        }
    }

    override suspend fun getDeviceSN(): DeviceDataEntity.System.DeviceSN? = dispatchOnIo {
        tryGetData<DeviceDataEntity.System.DeviceSN>(protocol.deviceSN)
    }

    override suspend fun getDeviceModel(): DeviceDataEntity.System.DeviceModel? = dispatchOnIo {
        tryGetData<DeviceDataEntity.System.DeviceModel>(protocol.deviceModel)
    }

    private suspend fun getDeviceVersionInfo(): List<DeviceDataEntity.System> = dispatchOnIo {
        compatManager
        // Version info comes from the descriptor of deviceVersion, not its characteristic. One
        // response is parsed into several System entries, and each one is notified. A failed read
        // gives an empty list.
        val state = doGetData(protocol.deviceVersion,true)
         if (state == null) {
            emptyList()
        }else {
            protocol.parseDeviceVersionInfoDto(state,protocol.deviceVersion).apply {
                forEach { system ->
                    dispatchOnMainImd {
                        notifySystemData(system)
                    }
                }
            }
        }
    }

    override suspend fun getDeviceSystemVersion(): DeviceSystemVersion? {
        return dispatchOnIo {
            // Reuses the same descriptor read as the version list but parses it for
            // deviceSystemVersion. It keeps the first DeviceSystemVersion found and returns null
            // if there is none.
            val data = doGetData(protocol.deviceVersion, true) ?: return@dispatchOnIo null
            val lst = protocol.parseDeviceVersionInfoDto(
                data, protocol.deviceSystemVersion
            )
            val ds = lst.firstNotNullOfOrNull { it as? DeviceSystemVersion } ?: return@dispatchOnIo null
            dispatchOnMainImd {
                notifyDeviceSystemVersion(ds)
            }

            ds
        }
    }

    override suspend fun getDeviceIqVersion(): DeviceIqVersion? {
        return dispatchOnIo {
            // Same descriptor read again, here narrowed to the first DeviceIqVersion. That entry
            // is reported through notifySystemData.
            val data = doGetData(protocol.deviceVersion, true) ?: return@dispatchOnIo null
            val lst = protocol.parseDeviceVersionInfoDto(
                data, protocol.deviceIqVersion
            )
            val iq = lst.firstNotNullOfOrNull { it as? DeviceIqVersion } ?: return@dispatchOnIo null
            dispatchOnMainImd {
                notifySystemData(iq)
            }
            iq
        }
    }

    override suspend fun getDeviceMemory(): DeviceMemory? {
        // tryGetData's type parameter is inferred from the declared return type DeviceMemory.
        return dispatchOnIo { tryGetData(protocol.deviceMemory) }
    }

    override suspend fun getDeviceIP(): DeviceIP? {
        // The status is read and parsed inside IO. The notification is dispatched after the IO
        // block returns, and only for a non-null IP.
        val ip = dispatchOnIo {
            getStatusInfo()?.let { data ->
                protocol.parseStatusInfoDto(data, protocol.deviceIP) as? DeviceIP
            }
        }
        ip?.let {
            dispatchOnMainImd {
                notifyDeviceIP(it)
            }
        }
        return ip
    }

    override suspend fun getDeviceMAC(): DeviceMAC? {
        val mac = dispatchOnIo {
            getStatusInfo()?.let { data ->
                protocol.parseStatusInfoDto(data, protocol.deviceMAC) as? DeviceMAC
            }
        }
        mac?.let {
            dispatchOnMainImd {
                // The MAC goes through the generic notifySystemData, while IP, BLE and boot time
                // have dedicated notifiers.
                notifySystemData(it)
            }
        }
        return mac
    }

    override suspend fun getDeviceBle(): DeviceBle? {
        val ble = dispatchOnIo {
            getStatusInfo()?.let { data ->
                protocol.parseStatusInfoDto(data, protocol.deviceBle) as? DeviceBle
            }
        }
        ble?.let {
            dispatchOnMainImd {
                notifyDeviceBle(it)
            }
        }
        return ble
    }

    /**
     * ======================== device system ========================
     */

    override suspend fun getDeviceBootTime(): DeviceDataEntity.System.DeviceBootTime? {
        val deviceBootTime = dispatchOnIo {
            // A null status read and a parse result of another type both end as null through the
            // trailing as? cast.
            val statusInfo = getStatusInfo()
            statusInfo?.let {
                protocol.parseStatusInfoDto(
                    it, protocol.deviceBootTime
                )
            } as? DeviceDataEntity.System.DeviceBootTime
        }

        deviceBootTime?.let {
            dispatchOnMainImd {
                notifyDeviceBootTime(it)
            }
        }
        return deviceBootTime
    }

    override suspend fun getApInfo(): DeviceDataEntity.System.ApInfo? {
        val apInfo = dispatchOnIo {
            tryGetData<DeviceDataEntity.System.ApInfo>(protocol.apInfo)
        }
        apInfo?.let {
            // Stores the SSID and password from the AP info on hollyDevice; a failed read leaves
            // the stored values as they were.
            val device = hollyDevice
            device.apSsid = it.ssid
            device.apPwd = it.pwd
        }
        return apInfo
    }

    override suspend fun getRtspState(): DeviceDataEntity.System.RtspState? {
        return dispatchOnIo {
            tryGetData(protocol.rtspOrientation)
        }
    }

    override suspend fun getRtspAddress(): DeviceDataEntity.System.RtspAddress? {
        return dispatchOnIo {
            // The type argument RtspAddress is inferred from the function's return type.
            tryGetData(protocol.rtspAddress)
        }
    }

    override suspend fun getRtspOrientation(): DeviceDataEntity.System.RtspOrientation? {
        return dispatchOnIo {
            val orientation: DeviceDataEntity.System.RtspOrientation? =
                tryGetData(protocol.rtspOrientation)
            orientation?.let {
                dispatchOnMainImd {
                    // Reported on the main thread only when the read produced an orientation.
                    reportRtspOrientationWithoutDescriptor(it)
                }
            }
            orientation
        }
    }

    override suspend fun setRtspOrientation(
        orientation: SystemDataEnum.RtspOrientation
    ): Boolean {
        return dispatchOnIo {
            // The local mapping is updated before the BLE write and is not reverted when doSetData
            // returns false.
            dispatchOnMainImd {
                mapSetRtspOrientation(orientation)
            }

            val orientationCmd = protocol.rtspOrientation
            val cmdDto = protocol.createRtspOrientationCmdDto(orientation)
            doSetData(orientationCmd, cmdDto)
        }
    }

    override suspend fun checkIsFactoryResetRunning() = dispatchOnIo {
        val resetCheckCmd = protocol.factoryReset
        // A failed read returns null. Otherwise the raw string is interpreted by
        // parseFactoryResetDto.
        val resetCheckDto = doGetData(resetCheckCmd, false)
        resetCheckDto?.let {
            protocol.parseFactoryResetDto(it)
        }
    }

    override suspend fun resetFactoryData(): Boolean {
        return dispatchOnIo {
            val resetLocalCmd = protocol.factoryReset
            val cmdDto = protocol.createFactoryResetCmdDto()
            // The command dto takes no arguments, and the Boolean from the write is returned as
            // is.
            doSetData(resetLocalCmd, cmdDto)
        }
    }

    override suspend fun renameDevice(name: String): Boolean = dispatchOnIo {
        // hollyDevice and the local mapping get the new name only after the write reports success.
        doSetData(protocol.deviceRename, protocol.createDeviceRenameCmdDto(name)).also {
            if (it) {
                hollyDevice.deviceName = name
                dispatchOnMainImd {
                    mapRenameDevice(name)
                }
            }
        }
    }

    override suspend fun getAllCameraParamData(): List<DeviceDataEntity.CameraParam> = dispatchOnIo {
        buildList<DeviceDataEntity.CameraParam> {
            // Only parameters whose characteristic the device exposes are read.
            bleOperator.getBluetoothGattCharacteristicUuids(hollyDevice).forEach {
                getCameraParamCmdMapFunc().mapKeys {
                    it.key.info.uuidCharacteristic
                }[it]?.let { func -> func.callSuspend()?.let { param -> add(param) } }
            }
        }.also {
            Log.i(TAG, "getAllCameraParamData: size = ${it.size}, result = $it")
        }
    }

    private suspend fun doSetCameraParamData(
        cmdProtocol: CmdProtocol.CameraParam,
        cur: Number? = null,
        autoState: ParamDataEnum.AutoState? = null
    ): Boolean {
        // Zoom, WB, EV, contrast, saturation and sharpness pass a Double value; aperture, focus
        // mode, shutter, ISO, HDR, face AE and anti-flicker pass an Int index. Number accepts
        // both. Every caller in this class supplies both cur and autoState.
        Log.d(TAG, "doSetCameraParamData: $cmdProtocol, cur = $cur, autoState = $autoState")
        return dispatchOnIo {
            dispatchOnMainImd {
                // Local camera state is set on the main thread before the write is sent,
                // independent of the write result.
                setCameraParamData(cmdProtocol, cur!!, autoState!!)
            }
            protocol.createCameraParamSetCmdDto(cmdProtocol, cur!!, autoState!!).let {
                doSetData(cmdProtocol, it)
            }.also {
                Log.d(TAG, "doSetCameraParamData: result = $it, cmdProtocol = $cmdProtocol")
            }
        }
    }

    override suspend fun getZoom(): DeviceDataEntity.CameraParam.RegularList.Zoom? {
        return dispatchOnIo { tryGetData(protocol.zoom) }
    }

    override suspend fun setZoom(curValue: Double, autoState: ParamDataEnum.AutoState): Boolean {
        return dispatchOnIo {
            // Zoom is a RegularList parameter, so it is set by its Double value rather than an
            // index.
            doSetCameraParamData(protocol.zoom, curValue, autoState)
        }
    }

    override suspend fun getWB(): DeviceDataEntity.CameraParam.RegularList.WB? {
        return dispatchOnIo { tryGetData(protocol.wb) }
    }

    override suspend fun setWB(curValue: Double, autoState: ParamDataEnum.AutoState): Boolean {
        return dispatchOnIo {
            doSetCameraParamData(protocol.wb, curValue, autoState)
        }
    }

    override suspend fun getEV(): DeviceDataEntity.CameraParam.RegularList.EV? {
        return dispatchOnIo { tryGetData(protocol.ev) }
    }

    // Camera parameter accessors (EV, contrast, saturation, sharpness, aperture and focus mode),
    // each reading or writing its value on the IO dispatcher.
    override suspend fun setEV(
        curValue: Double,
        autoState: ParamDataEnum.AutoState
    ): Boolean = dispatchOnIo {
        doSetCameraParamData(protocol.ev, curValue, autoState)
    }

    override suspend fun getContrast(): DeviceDataEntity.CameraParam.RegularList.Contrast? =
        dispatchOnIo {
            tryGetData(protocol.contrast)
    }

    override suspend fun setContrast(
        curValue: Double,
        autoState: ParamDataEnum.AutoState
    ): Boolean = dispatchOnIo {
        doSetCameraParamData(protocol.contrast, curValue, autoState)
    }

    override suspend fun getSaturation(): DeviceDataEntity.CameraParam.RegularList.Saturation? =
        dispatchOnIo {
            tryGetData(protocol.saturation)
    }

    override suspend fun setSaturation(
        curValue: Double,
        autoState: ParamDataEnum.AutoState
    ): Boolean = dispatchOnIo {
        doSetCameraParamData(protocol.saturation, curValue, autoState)
    }

    override suspend fun getSharpness(): DeviceDataEntity.CameraParam.RegularList.Sharpness? =
        dispatchOnIo {
            tryGetData(protocol.sharpness)
    }

    override suspend fun setSharpness(
        curValue: Double,
        autoState: ParamDataEnum.AutoState
    ): Boolean = dispatchOnIo {
        doSetCameraParamData(protocol.sharpness, curValue, autoState)
    }

    override suspend fun getAperture(): DeviceDataEntity.CameraParam.IrregularList.Aperture? =
        dispatchOnIo {
            tryGetData(protocol.aperture)
    }

    override suspend fun setAperture(
        curIndex: Int,
        autoState: ParamDataEnum.AutoState
    ): Boolean = dispatchOnIo {
        // Aperture is an IrregularList parameter, so it is selected by an index into its list.
        doSetCameraParamData(protocol.aperture, curIndex, autoState)
    }

    override suspend fun getFocusMode(): DeviceDataEntity.CameraParam.IrregularList.FocusMode? =
        dispatchOnIo {
            tryGetData(protocol.focusMode)
    }

    override suspend fun setFocusMode(curIndex: Int, autoState: ParamDataEnum.AutoState): Boolean {
        return dispatchOnIo {
            doSetCameraParamData(protocol.focusMode, curIndex, autoState)
        }
    }

    override suspend fun getShutter(): DeviceDataEntity.CameraParam.IrregularList.Shutter? {
        return dispatchOnIo {
            tryGetData(protocol.shutter)
        }
    }

    override suspend fun setShutter(curIndex: Int, autoState: ParamDataEnum.AutoState): Boolean {
        return dispatchOnIo {
            doSetCameraParamData(protocol.shutter, curIndex, autoState)
        }
    }

    override suspend fun getISO(): DeviceDataEntity.CameraParam.IrregularList.ISO? {
        return dispatchOnIo {
            tryGetData(protocol.iso)
        }
    }

    override suspend fun setISO(curIndex: Int, autoState: ParamDataEnum.AutoState): Boolean {
        return dispatchOnIo {
            doSetCameraParamData(protocol.iso, curIndex, autoState)
        }
    }

    override suspend fun getHDR(): DeviceDataEntity.CameraParam.StateList.HDR? {
        return dispatchOnIo {
            tryGetData(protocol.hdr)
        }
    }

    override suspend fun setHDR(curIndex: Int, autoState: ParamDataEnum.AutoState): Boolean {
        return dispatchOnIo {
            // If dataHandler reports HDR on after the write, the HDR write result alone is
            // returned.
            doSetCameraParamData(protocol.hdr, curIndex, autoState).let { res ->
                if (dataHandler.cameraParamHDR?.isOn == true) res
                else {
                    // With HDR off, the stored ISO and shutter values are sent to the device again
                    val isoRes = dataHandler.cameraParamISO?.let { setISO(it.curIndex, it.autoState) } ?: true
                    val shutterRes = dataHandler.cameraParamShutter?.let { setShutter(it.curIndex, it.autoState) } ?: true
                    res && isoRes && shutterRes
                }
            }
        }
    }

    override suspend fun getFaceAE(): DeviceDataEntity.CameraParam.StateList.FaceAE? {
        return dispatchOnIo {
            tryGetData(protocol.faceAE)
        }
    }

    override suspend fun setFaceAE(curIndex: Int, autoState: ParamDataEnum.AutoState): Boolean {
        return dispatchOnIo {
            doSetCameraParamData(protocol.faceAE, curIndex, autoState)
        }
    }

    override suspend fun getAntiFlicker() = dispatchOnIo {
        // The nested dispatchOnIo returns the same value as a single one.
        dispatchOnIo {
            tryGetData<DeviceDataEntity.CameraParam.StateList.AntiFlicker>(protocol.antiFlicker)
        }
    }

    override suspend fun setAntiFlicker(curIndex: Int, autoState: ParamDataEnum.AutoState) = dispatchOnIo {
        doSetCameraParamData(protocol.antiFlicker, curIndex, autoState)
    }

    override suspend fun getFocusFrame() = dispatchOnIo {
        dispatchOnIo {
            tryGetData<DeviceDataEntity.CameraParam.StateList.FocusFrame>(protocol.focusFrame)
        }
    }

    override suspend fun setFocusFrame(focusFrame: DeviceDataEntity.CameraParam.StateList.FocusFrame) = dispatchOnIo {
        // The local mapping is updated before the write command is built and sent.
        dispatchOnMainImd {
            mapSetFocusFrame(focusFrame)
        }
        doSetData(protocol.focusFrame, protocol.createFocusFrameSetCmdDto(focusFrame))
    }

    override suspend fun getDeviceSystemUpgradeInfo() = dispatchOnIo {
        // The info starts with isSuccess false and is returned that way when the SN is missing or
        // the system version name is blank. The model value is sent as both deviceModel and
        // packageCode.
        val upgradeInfo =
            DeviceDataEntity.Upgrade.DeviceSystemUpgradeInfo(isSuccess = false)
        val sn = getDeviceSN()?.sn ?: return@dispatchOnIo upgradeInfo
        // A blank version name means the device reported no usable version
        val version = getDeviceSystemVersion()?.takeIf { it.versionName.isNotBlank() }
            ?: return@dispatchOnIo upgradeInfo
        val upgradeRequest = VersionUpgrade.Request(
            deviceSn = sn, deviceModel = hollyDevice.deviceType.model.value, packageCode = hollyDevice.deviceType.model.value, versionValue = version.versionCode.toInt()
        )
        val itemHoldResponse = httpManager.service.checkVersionUpgrade(upgradeRequest)
        // On success versionName and versionCode come from the response data when present. A null
        // server versionName becomes an empty string.
        if (itemHoldResponse.isSuccess) {
            upgradeInfo.isSuccess = true
            itemHoldResponse.data?.let {
                upgradeInfo.versionName = it.versionName ?: ""
                upgradeInfo.versionCode = it.versionValue.toLong()
            }
        } else {
            upgradeInfo.isSuccess = false
            // errorMsg is filled only for network and timeout codes; other failures keep its
            // default.
            if (HttpHandler.isNetworkError(itemHoldResponse.code) || HttpHandler.isTimeout(
                    itemHoldResponse.code
                )
            ) {
                upgradeInfo.errorMsg = itemHoldResponse.msg
            }
        }
        upgradeInfo
    }.also {
        // Runs after the IO block returns, so listeners receive the info on every path, including
        // early returns.
        dispatchOnMainImd {
            notifyDeviceSystemUpgradeInfo(it)
        }
    }

    override suspend fun getDeviceIqUpgradeInfo(): DeviceDataEntity.Upgrade.DeviceIqUpgradeInfo? {
        // Created outside the IO block so that every early return hands back this same
        // not-successful instance.
        val iqInfo = DeviceDataEntity.Upgrade.DeviceIqUpgradeInfo(isSuccess = false)
        return dispatchOnIo {
            // iq 升级，需要 device sn ， iq version
            val deviceSN = getDeviceSN()?.sn ?: return@dispatchOnIo iqInfo
            val iqVersion = getDeviceIqVersion() ?: return@dispatchOnIo iqInfo
            if (iqVersion.versionName.isBlank()) return@dispatchOnIo iqInfo

            // 需要去检查网络升级接口
            val request = VersionUpgrade.Request(
                deviceSn = deviceSN,
                deviceModel = hollyDevice.deviceType.model.value,
                packageCode = "${hollyDevice.deviceType.model.value}.IQ",
                versionValue = iqVersion.versionCode.toInt()
            )
            val response = httpManager.service.checkVersionUpgrade(request)
            if (response.isSuccess) {
                // 获取到新的版本
                iqInfo.isSuccess = true
                val responseData = response.data
                if (responseData != null) {
                    iqInfo.versionName = responseData.versionName ?: ""
                    iqInfo.versionCode = responseData.versionValue.toLong()
                }
            } else {
                iqInfo.isSuccess = false
                // As with the system upgrade, only network and timeout failures carry the server
                // message.
                if (HttpHandler.isNetworkError(response.code) || HttpHandler.isTimeout(response.code)) iqInfo.errorMsg = response.msg
            }
            iqInfo
        }.also { info ->
            dispatchOnMainImd { notifyDeviceEntity(info) }
        }
    }

    override suspend fun getDeviceUpgradeState(): DeviceDataEntity.Upgrade.DeviceUpgradeState? = dispatchOnIo {
        // Listeners are notified only when the state was read and parsed; both this and the
        // upper-device read use notifyDeviceUpgradeState.
        tryGetData<DeviceDataEntity.Upgrade.DeviceUpgradeState>(protocol.deviceUpgradeState)?.also { upgradeState ->
            dispatchOnMainImd { notifyDeviceUpgradeState(upgradeState) }
        }
    }

    override suspend fun getUpperDeviceUpgradeState(): DeviceDataEntity.Upgrade.DeviceUpgradeState? = dispatchOnIo {
        tryGetData<DeviceDataEntity.Upgrade.DeviceUpgradeState>(protocol.upperDeviceUpgradeState)?.also { upgradeState ->
            dispatchOnMainImd { notifyDeviceUpgradeState(upgradeState) }
        }
    }

    override suspend fun triggerOtaUpgrade(upgradeType: OtaDataEnum.UpgradeType, ssid: String, pwd: String, capabilities: String): Boolean = dispatchOnIo {
        // The OTA type is mapped locally only after the trigger write succeeds.
        doSetData(protocol.deviceUpgradeTrigger, protocol.createOtaUpgradeCmdDto(upgradeType, ssid, pwd, capabilities)).also { result ->
            if (result) dispatchOnMainImd { mapTriggerOtaUpgrade(upgradeType) }
        }
    }

    override suspend fun getMicInfoList(): DeviceDataEntity.Mic.MicInfoList? = dispatchOnIo {
        // 先读取音量，再读取状态，返回状态的读取结果
        tryGetData<DeviceDataEntity.Mic.MicInfoList>(protocol.micVolume)
        // The volume read still reaches listeners through tryGetData, even though only this second
        // result is returned.
        tryGetData<DeviceDataEntity.Mic.MicInfoList>(protocol.micState)
    }

    override suspend fun setMicVolume(curValue: Double, index: Int) = dispatchOnIo {
        // The local volume mapping for this index is updated before the write is sent.
        dispatchOnMainImd { mapSetMicVolume(curValue, index) }
        doSetData(protocol.micVolume, protocol.createMicVolumeSetCmdDto(curValue, index))
    }
}

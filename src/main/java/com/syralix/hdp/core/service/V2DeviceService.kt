/*
 * Connects the app to a V2 device by turning each read or write of device data into a command
 * exchange. `protocol` builds the command objects and parses the replies, `poster` sends them to
 * `hollyDevice`, and `mapper` gets the results on the main thread. Reads go from `getData` to
 * `protocol.createGetCmdDto`, then to `doGetData` and `poster.read`, which returns the raw reply
 * string; writes go through `doSetData` to `poster.write` and report a Boolean. Most system
 * getters pass a non-null result to `mapper.onGetDeviceData`. Camera parameter setters update the
 * mapper first and then write to the device.
 */
package com.syralix.hdp.core.service

import android.util.Log
import com.syralix.common.global.dispatchOnIo
import com.syralix.common.global.dispatchOnMainImd
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.core.mapper.V2DeviceMapper
import com.syralix.hdp.core.poster.V2DevicePoster
import com.syralix.hdp.core.protocol.ResponseType
import com.syralix.hdp.core.protocol.V2DeviceProtocol
import com.syralix.hdp.core.service.getRtspAddress as askRtspAddress
import com.syralix.hdp.core.service.getRtspOrientation as askRtspOrientation
import com.syralix.hdp.core.service.getWB as askWB
import com.syralix.hdp.data.dto.AbstractDataTransObj
import com.syralix.hdp.data.entity.DeviceDataEntity
import com.syralix.hdp.data.entity.OtaDataEnum
import com.syralix.hdp.data.entity.ParamDataEnum
import com.syralix.hdp.device.HollyDevice

/**
 * The `hollyDevice` given here goes to the base class and is the target of every `poster.read` and
 * `poster.write` call in this class.
 */
open class V2DeviceService(override val hollyDevice: HollyDevice) : AbstractDeviceService(hollyDevice) {
    /**
     * Builds the command objects for each command and parses the reply strings into entities.
     */
    override val protocol = V2DeviceProtocol()
    /**
     * Sends commands to the device: `read` returns the reply as a nullable string and `write`
     * returns a Boolean result.
     */
    override val poster = V2DevicePoster()
    /**
     * Gets fetched or changed entities. It is always called inside `dispatchOnMainImd`, never on
     * the IO dispatcher.
     */
    override val mapper = V2DeviceMapper()

    /**
     * 设置设备通知
     */
    override suspend fun setNotify(): Boolean = dispatchOnIo {
        // A new `V2DeviceServiceSetNotify` is built for each call with this service, and its
        // Boolean result is returned as it is.
        V2DeviceServiceSetNotify(this@V2DeviceService).invoke()
    }

    /**
     * 初始化设备数据
     */
    override suspend fun initDeviceData(): List<DeviceDataEntity> = dispatchOnIo {
        // System data is fetched before camera parameters, one request after another; the rest
        // (upgrade info, templates, network scan) follows in this scope.
        initDeviceDataSuspend(this)
    }

    /**
     * This only reads the data handler and sends no request to the device.
     */
    override fun isDeviceDataInitSuccess(): Boolean {
        // 已有相机参数数据即视为初始化成功
        val cameraParamDataList = dataHandler.getAllDeviceData()
            .filterIsInstance<DeviceDataEntity.CameraParam>()
        // Success when at least one entry is present, so one cached camera parameter of any kind
        // is enough.
        return cameraParamDataList.isNotEmpty()
    }

    /**
     * 获取 [T] 类型的数据, [needCache] 为 true 时优先使用已缓存的数据
     */
    private suspend inline fun <reified T : DeviceDataEntity> tryGetData(
        cmdProtocol: CmdProtocol,
        needCache: Boolean = true
    ): T? = dispatchOnIo {
        // When caching is on, a cached entity of type `T` or a subtype wins and the device is not
        // asked. For example, `getZoom` returns a cached `Zoom` without a round trip, while
        // `getNetState` passes `false` and always asks.
        if (needCache) {
            // The first match in data handler order is used. A non-null hit leaves the whole IO
            // block early.
            dataHandler.getAllDeviceData().filterIsInstance<T>().firstOrNull()?.let {
                return@dispatchOnIo it
            }
        }
        // A null reply gives null. A parsed object of another type also gives null through `as? T`
        // instead of throwing.
        getData(cmdProtocol)?.let { protocol.parseResponseCmdDto(cmdProtocol, it, ResponseType.WRITE) as? T }
    }

    /**
     * 尝试从V2设备上获取数据
     */
    suspend fun getData(cmdProtocol: CmdProtocol): String? = dispatchOnIo {
        // The protocol may return null for a command, and then `doGetData` returns null without
        // contacting the device.
        val dto = protocol.createGetCmdDto(cmdProtocol)
        // Returns the raw reply string unparsed; callers such as `tryGetData` parse it.
        doGetData(cmdProtocol, dto)
    }

    /**
     * 使用 [cmdProtocol] 指定的命令从设备获取数据
     */
    suspend fun doGetData(
        cmdProtocol: CmdProtocol,
        dto: AbstractDataTransObj?
    ): String? =
        dispatchOnIo {
            // A null command object leaves the block at once with null, so no read is sent and
            // nothing is logged.
            val result = poster.read(hollyDevice, cmdProtocol, dto ?: return@dispatchOnIo null)
            // Logged only after the read finishes, with the reply, command, command object and
            // device on one info line.
            Log.i(
                TAG,
                "doGetData: result = $result, cmdProtocol = $cmdProtocol, dto = $dto, hollyDevice = ${hollyDevice}"
            )
            result
        }

    /**
     * 使用 [cmdProtocol] 指定的命令从设备设置数据
     */
    suspend fun doSetData(
        cmdProtocol: CmdProtocol,
        dto: AbstractDataTransObj?
    ): Boolean = dispatchOnIo {
        // A null command object gives `false` without a write and without a log line, so callers
        // cannot tell this apart from a failed write.
        val result = poster.write(hollyDevice, cmdProtocol, dto ?: return@dispatchOnIo false)
        Log.i(
            TAG,
            "doSetData: result = $result, cmdProtocol = $cmdProtocol, dto = $dto, hollyDevice = ${hollyDevice}"
        )
        // Returns what the poster reported for the write.
        result
    }

    /**
     * 通知设备SDK版本
     */
    override suspend fun notifySelfSdkVersion(): Boolean = dispatchOnIo {
        // Sends the SDK version through the `sdkVersion` command; the protocol builds the payload
        // itself.
        doSetData(protocol.sdkVersion, protocol.createSdkVersionCmdDto())
    }

    /**
     * 将注册结果写入设备
     */
    override suspend fun setDeviceRegisterResult(registerResult: DeviceDataEntity.Register.DeviceRegisterResult): Boolean =
        dispatchOnIo {
            // The register result is packed into the command object, and the write result is
            // passed back.
            doSetData(protocol.deviceRegister, protocol.createDeviceRegisterResultCmdDto(registerResult))
        }

    /**
     * 获取系统所有数据
     */
    override suspend fun getAllSystemData(): List<DeviceDataEntity.System> = dispatchOnIo {
        // One device info reply, then the RTSP state, address and orientation; the mic list is
        // asked for beside them. Items that fail are left out instead of failing the whole list.
        getAllSystemDataBody(this).filterNotNull()
    }

    /**
     * Returns the raw device info reply unparsed; it is not given to the mapper here.
     */
    suspend fun getDeviceInfo(): String? = dispatchOnIo {
        getData(protocol.deviceInfo)
    }

    /**
     * The value is built on the IO dispatcher. `?.also` then runs after that block returns and
     * gives only a non-null result to the mapper on the main thread, so null is returned without
     * any notice.
     */
    override suspend fun getDeviceName(): DeviceDataEntity.System.DeviceName? = dispatchOnIo {
        loadDeviceName()
    }?.also {
        dispatchOnMainImd { mapper.onGetDeviceData(it) }
    }

    /**
     * Same pattern as `getDeviceName`: fetch on IO, then pass non-null results to the mapper.
     */
    override suspend fun getDeviceSN(): DeviceDataEntity.System.DeviceSN? = dispatchOnIo {
        fetchDeviceSN()
    }?.also {
        dispatchOnMainImd { mapper.onGetDeviceData(it) }
    }

    override suspend fun getDeviceModel(): DeviceDataEntity.System.DeviceModel? = dispatchOnIo {
        loadDeviceModel()
    }?.also {
        dispatchOnMainImd { mapper.onGetDeviceData(it) }
    }

    /**
     * Same fetch-then-notify pattern; the mapper sees only successful results.
     */
    override suspend fun getDeviceSystemVersion(): DeviceDataEntity.System.DeviceSystemVersion? =
        dispatchOnIo {
            fetchDeviceSystemVersion()
        }?.also {
            dispatchOnMainImd { mapper.onGetDeviceData(it) }
        }

    override suspend fun getDeviceIqVersion(): DeviceDataEntity.System.DeviceIqVersion? =
        dispatchOnIo {
            loadDeviceIqVersion()
        }?.also {
            dispatchOnMainImd { mapper.onGetDeviceData(it) }
        }

    /**
     * Same fetch-then-notify pattern; a failed fetch reaches the caller as null.
     */
    override suspend fun getDeviceState(): DeviceDataEntity.System.DeviceState? = dispatchOnIo {
        fetchDeviceState()
    }?.also {
        dispatchOnMainImd { mapper.onGetDeviceData(it) }
    }

    /**
     * Same pattern for the access point info.
     */
    override suspend fun getApInfo(): DeviceDataEntity.System.ApInfo? = dispatchOnIo {
        apInfoRequest()
    }?.also {
        dispatchOnMainImd { mapper.onGetDeviceData(it) }
    }

    /**
     * Never null despite the nullable type. Unlike the getters above, the mapper call runs inside
     * the IO block and happens on every call.
     */
    override suspend fun getRtspState(): DeviceDataEntity.System.RtspState? = dispatchOnIo {
        // 状态固定为 true，不向设备查询
        DeviceDataEntity.System.RtspState(true).also { dispatchOnMainImd { mapper.onGetDeviceData(it) } }
    }

    /**
     * Returns the raw RTSP info reply, unparsed and not given to the mapper.
     */
    suspend fun getRtspInfo(): String? = dispatchOnIo {
        getData(protocol.rtspInfo)
    }

    // Both come in the RTSP info reply.
    override suspend fun getRtspAddress(): DeviceDataEntity.System.RtspAddress? = askRtspAddress()

    /**
     * The alias gives the imported package-level function a name of its own, so this call reaches
     * that function and not this override, which would recurse.
     */
    override suspend fun getRtspOrientation(): DeviceDataEntity.System.RtspOrientation? = askRtspOrientation()

    /**
     * 设置相机参数
     */
    suspend fun doSetCameraParamData(
        cmdProtocol: CmdProtocol.CameraParam,
        cur: Number,
        autoState: ParamDataEnum.AutoState
    ): Boolean {
        // Logged before the dispatcher switch, so the call is recorded even if the IO block does
        // not finish.
        Log.d(TAG, "doSetCameraParamData: $cmdProtocol, cur = $cur, autoState = $autoState")
        return dispatchOnIo {
            // 更新状态
            dispatchOnMainImd {
                // The mapper state changes before the device write. This method does not undo it
                // when the write returns `false`.
                mapper.onSetCameraParamData(
                    cmdProtocol,
                    cur,
                    autoState
                )
            }
            // `cur` is a `Double` value for regular-list parameters and an `Int` index for
            // irregular and state-list ones; the protocol builds the payload from whichever
            // arrives.
            val dto = protocol.createCameraParamSetCmdDto(cmdProtocol, cur, autoState)
            // The same `cmdProtocol` selects both the payload builder and the write command.
            val result = doSetData(cmdProtocol, dto)
            Log.d(
                TAG,
                "doSetCameraParamData: result = $result, cmdProtocol = $cmdProtocol"
            )
            // Returns the write result from `doSetData`.
            result
        }
    }

    /**
     * 获取所有相机参数
     */
    override suspend fun getAllCameraParamData(): List<DeviceDataEntity.CameraParam> =
        dispatchOnIo {
            // One GET for every supported parameter; the base implementation when no answer comes.
            getAllCameraParamDataBody { super.getAllCameraParamData() }
        }

    /**
     * 获取缩放
     */
    override suspend fun getZoom(): DeviceDataEntity.CameraParam.RegularList.Zoom? = dispatchOnIo {
        // Camera parameter getters read through tryGetData and do not push the result to the
        // data handler; writes to the cache happen in doSetCameraParamData. Those that the screens
        // read back after a change (WB, EV, aperture, shutter, ISO) ask the camera and hand the
        // answer on.
        tryGetData<DeviceDataEntity.CameraParam.RegularList.Zoom>(protocol.zoom)
    }

    /**
     * 设置缩放
     */
    override suspend fun setZoom(curValue: Double, autoState: ParamDataEnum.AutoState): Boolean =
        dispatchOnIo {
            // The `Double` is widened to `Number` for the shared setter path.
            doSetCameraParamData(protocol.zoom, curValue, autoState)
        }

    /**
     * 获取白平衡
     */
    override suspend fun getWB(): DeviceDataEntity.CameraParam.RegularList.WB? = dispatchOnIo {
        // Calls the imported extension through its alias, so this override does not call itself.
        askWB()
    }

    /**
     * 设置白平衡
     */
    override suspend fun setWB(curValue: Double, autoState: ParamDataEnum.AutoState): Boolean =
        dispatchOnIo {
            // Same path as every other camera setter: mapper first, then the device write.
            doSetCameraParamData(protocol.wb, curValue, autoState)
        }

    /**
     * 获取曝光
     */
    override suspend fun getEV(): DeviceDataEntity.CameraParam.RegularList.EV? = dispatchOnIo {
        // Goes through `tryGetEv` with the cache allowed, not through the generic `tryGetData`.
        tryGetEv(protocol.ev, true)
    }

    /**
     * 设置曝光
     */
    override suspend fun setEV(curValue: Double, autoState: ParamDataEnum.AutoState): Boolean =
        dispatchOnIo {
            // The exposure value goes through the shared setter as a `Double`.
            doSetCameraParamData(protocol.ev, curValue, autoState)
        }

    /**
     * 获取对比度
     */
    override suspend fun getContrast(): DeviceDataEntity.CameraParam.RegularList.Contrast? =
        dispatchOnIo {
            // A cached `Contrast` is returned without asking the device.
            tryGetData<DeviceDataEntity.CameraParam.RegularList.Contrast>(protocol.contrast)
        }

    /**
     * 设置对比度
     */
    override suspend fun setContrast(curValue: Double, autoState: ParamDataEnum.AutoState): Boolean =
        dispatchOnIo {
            // Same shared setter path as the other regular-list parameters.
            doSetCameraParamData(protocol.contrast, curValue, autoState)
        }

    /**
     * 获取饱和度
     */
    override suspend fun getSaturation(): DeviceDataEntity.CameraParam.RegularList.Saturation? =
        dispatchOnIo {
            // Cached value first, device only when none is cached.
            tryGetData<DeviceDataEntity.CameraParam.RegularList.Saturation>(protocol.saturation)
        }

    /**
     * 设置饱和度
     */
    override suspend fun setSaturation(curValue: Double, autoState: ParamDataEnum.AutoState): Boolean =
        dispatchOnIo {
            // Same shared setter path.
            doSetCameraParamData(protocol.saturation, curValue, autoState)
        }

    /**
     * 获取锐度
     */
    override suspend fun getSharpness(): DeviceDataEntity.CameraParam.RegularList.Sharpness? =
        dispatchOnIo {
            // Cached value first, device only when none is cached.
            tryGetData<DeviceDataEntity.CameraParam.RegularList.Sharpness>(protocol.sharpness)
        }

    /**
     * 设置锐度
     */
    override suspend fun setSharpness(curValue: Double, autoState: ParamDataEnum.AutoState): Boolean =
        dispatchOnIo {
            // Same shared setter path.
            doSetCameraParamData(protocol.sharpness, curValue, autoState)
        }

    /**
     * 获取光圈
     */
    override suspend fun getAperture(): DeviceDataEntity.CameraParam.IrregularList.Aperture? =
        dispatchOnIo {
            // Uses its own request helper instead of the cached `tryGetData` path.
            apertureRequest()
        }

    /**
     * 设置光圈
     */
    override suspend fun setAperture(curIndex: Int, autoState: ParamDataEnum.AutoState): Boolean =
        dispatchOnIo {
            // Irregular lists are set by position in their option list, so an `Int` index is sent,
            // not a value.
            doSetCameraParamData(protocol.aperture, curIndex, autoState)
        }

    /**
     * 获取对焦模式
     */
    override suspend fun getFocusMode(): DeviceDataEntity.CameraParam.IrregularList.FocusMode? =
        dispatchOnIo {
            // Cached focus mode first, device only when none is cached.
            tryGetData<DeviceDataEntity.CameraParam.IrregularList.FocusMode>(protocol.focusMode)
        }

    /**
     * 设置对焦模式
     */
    override suspend fun setFocusMode(curIndex: Int, autoState: ParamDataEnum.AutoState): Boolean =
        dispatchOnIo {
            // Index-based write, like the other irregular lists.
            doSetCameraParamData(protocol.focusMode, curIndex, autoState)
        }

    /**
     * 获取快门
     */
    override suspend fun getShutter(): DeviceDataEntity.CameraParam.IrregularList.Shutter? =
        dispatchOnIo {
            // Uses its own fetch helper instead of the generic cached lookup.
            fetchShutter()
        }

    /**
     * 设置快门
     */
    override suspend fun setShutter(curIndex: Int, autoState: ParamDataEnum.AutoState): Boolean =
        dispatchOnIo {
            // Index-based write through the shared setter.
            doSetCameraParamData(protocol.shutter, curIndex, autoState)
        }

    /**
     * 获取ISO
     */
    override suspend fun getISO(): DeviceDataEntity.CameraParam.IrregularList.ISO? = dispatchOnIo {
        // Uses the ISO-specific helper with the cache allowed.
        tryGetIsoData(protocol.iso, true)
    }

    /**
     * 设置ISO
     */
    override suspend fun setISO(curIndex: Int, autoState: ParamDataEnum.AutoState): Boolean =
        dispatchOnIo {
            // Index-based write through the shared setter.
            doSetCameraParamData(protocol.iso, curIndex, autoState)
        }

    /**
     * 获取HDR
     */
    override suspend fun getHDR(): DeviceDataEntity.CameraParam.StateList.HDR? = dispatchOnIo {
        // State-list parameters read the cache first, like the regular lists.
        tryGetData<DeviceDataEntity.CameraParam.StateList.HDR>(protocol.hdr)
    }

    /**
     * 设置HDR
     */
    override suspend fun setHDR(curIndex: Int, autoState: ParamDataEnum.AutoState): Boolean =
        dispatchOnIo {
            // State lists are also set by index through the shared setter.
            doSetCameraParamData(protocol.hdr, curIndex, autoState)
        }

    /**
     * 获取人脸测光
     */
    override suspend fun getFaceAE(): DeviceDataEntity.CameraParam.StateList.FaceAE? = dispatchOnIo {
        // Cached value first, device only when none is cached.
        tryGetData<DeviceDataEntity.CameraParam.StateList.FaceAE>(protocol.faceAE)
    }

    /**
     * 设置人脸测光
     */
    override suspend fun setFaceAE(curIndex: Int, autoState: ParamDataEnum.AutoState): Boolean =
        dispatchOnIo {
            // Index-based state write.
            doSetCameraParamData(protocol.faceAE, curIndex, autoState)
        }

    /**
     * 获取人脸对焦
     */
    override suspend fun getFaceAF(): DeviceDataEntity.CameraParam.StateList.FaceAF? = dispatchOnIo {
        // Cached value first, device only when none is cached.
        tryGetData<DeviceDataEntity.CameraParam.StateList.FaceAF>(protocol.faceAF)
    }

    /**
     * 设置人脸对焦
     */
    override suspend fun setFaceAF(curIndex: Int, autoState: ParamDataEnum.AutoState): Boolean =
        dispatchOnIo {
            // Index-based state write.
            doSetCameraParamData(protocol.faceAF, curIndex, autoState)
        }

    /**
     * 获取抗闪烁
     */
    override suspend fun getAntiFlicker(): DeviceDataEntity.CameraParam.StateList.AntiFlicker? =
        dispatchOnIo {
            // Cached value first, device only when none is cached.
            tryGetData<DeviceDataEntity.CameraParam.StateList.AntiFlicker>(protocol.antiFlicker)
        }

    /**
     * 设置抗闪烁
     */
    override suspend fun setAntiFlicker(curIndex: Int, autoState: ParamDataEnum.AutoState): Boolean =
        dispatchOnIo {
            // Index-based state write.
            doSetCameraParamData(protocol.antiFlicker, curIndex, autoState)
        }

    /**
     * 获取测光锁定
     */
    override suspend fun getExposureLock(): DeviceDataEntity.CameraParam.StateList.ExposureLock? =
        dispatchOnIo {
            // Cached value first, device only when none is cached.
            tryGetData<DeviceDataEntity.CameraParam.StateList.ExposureLock>(protocol.exposureLock)
        }

    /**
     * 设置测光锁定
     */
    override suspend fun setExposureLock(curIndex: Int, autoState: ParamDataEnum.AutoState): Boolean =
        dispatchOnIo {
            // Index-based state write.
            doSetCameraParamData(protocol.exposureLock, curIndex, autoState)
        }

    /**
     * 获取对焦框
     */
    override suspend fun getFocusFrame(): DeviceDataEntity.CameraParam.StateList.FocusFrame? =
        dispatchOnIo {
            // Cached focus frame first, device only when none is cached.
            tryGetData<DeviceDataEntity.CameraParam.StateList.FocusFrame>(protocol.focusFrame)
        }

    /**
     * 设置对焦框
     */
    override suspend fun setFocusFrame(focusFrame: DeviceDataEntity.CameraParam.StateList.FocusFrame): Boolean =
        dispatchOnIo {
            // Writes directly through `doSetData`, not `doSetCameraParamData`, so the mapper is
            // not told about the new frame.
            doSetData(protocol.focusFrame, protocol.createFocusFrameSetCmdDto(focusFrame))
        }

    /**
     * 从设备获取升级相关的信息
     */
    suspend fun getDeviceUpgradeInfo(): List<DeviceDataEntity.Upgrade> = dispatchOnIo {
        // Read once into a local so both filter checks use the same manager instance.
        val manager = compatManager
        // A null reply gives an empty list. A support check that returns null counts as
        // unsupported. For example, a reply with one system entry and one IQ entry, where only IQ
        // upgrade is supported, leaves just the IQ entry, and only that entry reaches the mapper.
        getData(protocol.deviceUpgradeInfo)?.let { value ->
            protocol.parseDeviceUpgradeInfoDto(protocol.deviceUpgradeInfo, value)
                .filter { upgrade ->
                    // 只保留设备支持升级的类型
                    (upgrade is DeviceDataEntity.Upgrade.DeviceSystemUpgradeInfo && manager.isSupportUpgradeSystem() == true)
                        || (upgrade is DeviceDataEntity.Upgrade.DeviceIqUpgradeInfo && manager.isSupportUpgradeIQ() == true)
                }
                .onEach { upgrade ->
                    dispatchOnMainImd { mapper.onGetDeviceData(upgrade) }
                }
        } ?: emptyList()
    }

    /**
     * 获取系统升级信息
     */
    override suspend fun getDeviceSystemUpgradeInfo(): DeviceDataEntity.Upgrade.DeviceSystemUpgradeInfo? =
        dispatchOnIo {
            // Each call sends a new upgrade info request, so asking for system and IQ info one
            // after the other reads the device twice.
            getDeviceUpgradeInfo()
                .filterIsInstance<DeviceDataEntity.Upgrade.DeviceSystemUpgradeInfo>()
                .firstOrNull()
        }

    /**
     * 获取IQ升级信息
     */
    override suspend fun getDeviceIqUpgradeInfo(): DeviceDataEntity.Upgrade.DeviceIqUpgradeInfo? =
        dispatchOnIo {
            // Returns the first IQ entry that passes the support filter, or null.
            getDeviceUpgradeInfo()
                .filterIsInstance<DeviceDataEntity.Upgrade.DeviceIqUpgradeInfo>()
                .firstOrNull()
        }

    /**
     * 触发设备升级
     */
    override suspend fun triggerOtaUpgrade(upgradeType: OtaDataEnum.UpgradeType): Boolean =
        dispatchOnIo {
            // The upgrade type goes into the command object; the Boolean is the write result.
            doSetData(protocol.deviceUpgradeTrigger, protocol.createOtaUpgradeCmdDto(upgradeType))
        }

    /**
     * 获取网络状态
     */
    override suspend fun getNetState(): DeviceDataEntity.Network.NetState? = dispatchOnIo {
        // The cache is skipped, so every call asks the device for the current network state.
        tryGetData<DeviceDataEntity.Network.NetState>(protocol.netInfo, needCache = false)
    }

    /**
     * 扫描热点
     */
    override suspend fun netScan(): Boolean = dispatchOnIo {
        // Only starts the scan; the Boolean is the write result, not a list of networks.
        doSetData(protocol.netScan, protocol.createNetScanCmdDto())
    }

    /**
     * 连接热点
     */
    override suspend fun netConnect(
        ssid: String,
        pwd: String,
        uuid: String,
        id: Int,
        isNew: Boolean
    ): Boolean =
        dispatchOnIo {
            // All five arguments, password included, go into a single command object for one
            // write.
            doSetData(protocol.netConnect, protocol.createNetConnectCmdDto(ssid, pwd, uuid, id, isNew))
        }

    /**
     * 获取麦克风信息列表
     */
    override suspend fun getMicInfoList(): DeviceDataEntity.Mic.MicInfoList? = dispatchOnIo {
        // The mic helper is allowed to use the cache.
        tryGetMicInfoList(protocol.micInfo, true)
    }

    /**
     * 设置麦克风音量
     */
    override suspend fun setMicVolume(curValue: Double, index: Int): Boolean = dispatchOnIo {
        // The same `micInfo` command used for reading the mic list also carries the volume write
        // for the mic at `index`.
        doSetData(protocol.micInfo, protocol.createMicVolumeSetCmdDto(curValue, index))
    }

    /**
     * 获取场景模板列表
     */
    override suspend fun getSceneTemplateList(): DeviceDataEntity.Scene.SceneTemplateList? =
        dispatchOnIo {
            // This always asks the device (the list, then each template's parameters) and never
            // reads the cache. The result is written to the data handler only when it is non-null.
            loadSceneTemplateList()
        }?.also {
            dispatchOnMainImd { mapper.onGetDeviceData(it) }
        }

    /**
     * 获取场景模板列表
     */
    suspend fun doGetSceneTemplateList(): DeviceDataEntity.Scene.SceneTemplateList? =
        dispatchOnIo {
            // Listing, selecting, deleting and creating templates all use the same `sceneTemplate`
            // command and differ only in the command object.
            val cmdProtocol = protocol.sceneTemplate
            val dto = protocol.createSceneTemplateGetCmdDto()
            // A null reply skips the `let`, so the block yields null.
            val value = doGetData(cmdProtocol, dto)
            value?.let {
                // The parsed list is returned as is and is not given to the mapper here.
                val result = protocol.parseSceneTemplateListDto(value)
                return@dispatchOnIo result
            }
        }

    /**
     * 获取指定场景模板, 如果获取失败, 返回null
     */
    suspend fun getSceneTemplateItem(templateId: Long): DeviceDataEntity.Scene.SceneTemplateList? =
        dispatchOnIo {
            // Same command as the full list, but the command object names a single template.
            val cmdProtocol = protocol.sceneTemplate
            val dto = protocol.createSceneTemplateGetCmdDto(templateId = templateId)
            val value = doGetData(cmdProtocol, dto)
            value?.let {
                // The reply is parsed as a template list even though one template was asked for.
                val result = protocol.parseSceneTemplateListDto(value)
                return@dispatchOnIo result
            }
        }

    /**
     * 选择场景模板
     */
    override suspend fun selectSceneTemplate(templateId: Long?): Boolean = dispatchOnIo {
        // A null `templateId` is passed on to the protocol as is.
        doSetData(protocol.sceneTemplate, protocol.createSceneTemplateSelectCmdDto(templateId))
    }

    /**
     * 删除场景模板
     */
    override suspend fun deleteSceneTemplate(templateId: Long): Boolean = dispatchOnIo {
        // Deletion by id goes through the shared scene template command.
        doSetData(protocol.sceneTemplate, protocol.createSceneTemplateDeleteCmdDto(templateId))
    }

    /**
     * 创建场景模板
     */
    override suspend fun createSceneTemplate(): Boolean = dispatchOnIo {
        // The command object carries no parameters; the device creates the template.
        doSetData(protocol.sceneTemplate, protocol.createSceneTemplateCreateCmdDto())
    }

    /**
     * 获取美色模板列表
     */
    override suspend fun getToningTemplateList(): DeviceDataEntity.Toning.ToningTemplateList? =
        dispatchOnIo {
            // The custom list, with the presets in front where supported, kept in the data handler.
            toningTemplateList()
        }

    /**
     * 选择美色模板
     */
    override suspend fun selectToningTemplate(templateId: Int?): Boolean = dispatchOnIo {
        // Select, delete and create all go through the `toningTemplateCustom` command, each with
        // its own command object; a null id is passed on as is.
        doSetData(protocol.toningTemplateCustom, protocol.createToningTemplateSelectCmdDto(templateId))
    }

    /**
     * 删除美色模板
     */
    override suspend fun deleteToningTemplate(templateId: Int): Boolean = dispatchOnIo {
        // Deletion by id through the custom toning command.
        doSetData(protocol.toningTemplateCustom, protocol.createToningTemplateDeleteCmdDto(templateId))
    }

    /**
     * 新建美色模板
     */
    override suspend fun createToningTemplate(template: DeviceDataEntity.Toning.ToningTemplate): Boolean =
        dispatchOnIo {
            // The whole template is packed into the command object.
            doSetData(protocol.toningTemplateCustom, protocol.createToningTemplateCreateCmdDto(template))
        }

    /**
     * 获取调色数据
     */
    override suspend fun getToningColor(): DeviceDataEntity.Toning.ToningTemplate? = dispatchOnIo {
        // Any cached `ToningTemplate` entity is returned first, so the device is only asked when
        // none is cached.
        tryGetData<DeviceDataEntity.Toning.ToningTemplate>(protocol.toningColor)
    }

    /**
     * 设置美色
     */
    override suspend fun setToningColor(template: DeviceDataEntity.Toning.ToningTemplate): Boolean =
        dispatchOnIo {
            // Writes through the `toningColor` command, not the custom template command.
            doSetData(protocol.toningColor, protocol.createToningColorCmdDto(template))
        }

}

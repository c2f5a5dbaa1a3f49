/*
 * Maps camera, system, microphone and upgrade commands to Bluetooth GATT characteristics, and for
 * some commands a descriptor, on one of two services. It builds the string payloads written to
 * them and turns the strings read or notified back into DeviceDataEntity objects. Writes go
 * through the create…CmdDto methods, which turn UI indexes and values into device values using the
 * rule enums and the entities cached in dataHandler. Characteristic reads give the current value
 * and descriptor reads give ranges, lists and defaults; characteristicJoinDescriptor merges the
 * two. Notifications reuse the characteristic parser and then overlay the result onto copies of
 * cached entities, so camera and microphone notifications produce nothing until those caches are
 * filled.
 */
package com.syralix.hdp.core.protocol

import android.util.Log
import android.util.Size
import com.syralix.common.global.fromJsonSafely
import com.syralix.hdp.core.cmd.CmdInfo
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.data.dto.AbstractDataTransObj
import com.syralix.hdp.data.dto.V1DeviceDto
import com.syralix.hdp.data.entity.DeviceDataEntity
import com.syralix.hdp.data.entity.OtaDataEnum
import com.syralix.hdp.data.entity.ParamDataEnum
import com.syralix.hdp.data.entity.ParamDataEnum.StateParam.AntiFlicker
import com.syralix.hdp.data.entity.ParamDataEnum.StateParam.FaceAE
import com.syralix.hdp.data.entity.ParamDataEnum.StateParam.FocusFrame
import com.syralix.hdp.data.entity.ParamDataEnum.StateParam.HDR
import com.syralix.hdp.data.entity.SystemDataEnum
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Each override below binds one protocol command to a characteristic suffix and optional
 * descriptor suffix. SettingCmdInfo entries sit under one service prefix and DetailCmdInfo entries
 * under the other, so the helper class chosen decides which service a command talks to.
 */
class V1DeviceProtocol : AbstractDeviceProtocol() {
    /**
     * Sent as the weight of every focus-frame write. Nothing in this class reassigns it, so each
     * FocusFrameDto carries 1.
     */
    private var focusFrameWeight = 1

    /**
     * Shares characteristic "2a00" with deviceRename. getNotifyCmd returns the first match, so the
     * order of getAllCmd decides which of the two a notification on that characteristic resolves
     * to.
     */
    override val deviceName =
        CmdProtocol.System.DeviceName(SettingCmdInfo().setUuidCharacteristic("2a00"))

    override val deviceSN =
        CmdProtocol.System.DeviceSN(SettingCmdInfo().setUuidCharacteristic("2A25"))

    override val deviceModel =
        CmdProtocol.System.DeviceModel(SettingCmdInfo().setUuidCharacteristic("2A24"))

    /**
     * Uses the same characteristic as deviceUpgradeTrigger, which is a write target, so a
     * notification lookup on it is again settled by getAllCmd order. The descriptor suffix is set
     * only here.
     */
    override val deviceVersion =
        CmdProtocol.System.DeviceVersion(SettingCmdInfo().setUuidCharacteristic("9002").setUuidDescriptor("9003"))

    override val deviceMemory =
        CmdProtocol.System.DeviceMemory(SettingCmdInfo().setUuidCharacteristic("9000"))

    /**
     * These four commands carry no characteristic info here. parseStatusInfoDto builds their
     * entities by picking single fields out of a status JSON string.
     */
    override val deviceIP = CmdProtocol.System.DeviceIP()

    override val deviceMAC = CmdProtocol.System.DeviceMAC()

    override val deviceBle = CmdProtocol.System.DeviceBle()

    override val deviceBootTime = CmdProtocol.System.DeviceBootTime()

    override val statusInfo =
        CmdProtocol.System.StatusInfo(SettingCmdInfo().setUuidCharacteristic("9004"))

    /**
     * apInfo and rtspAddress read the same characteristic and parse different JSON DTOs from it,
     * so the caller's chosen command decides which DTO is tried.
     */
    override val apInfo = CmdProtocol.System.ApInfo(SettingCmdInfo().setUuidCharacteristic("3a00"))

    override val rtspAddress =
        CmdProtocol.System.RtspAddress(SettingCmdInfo().setUuidCharacteristic("3a00"))

    override val rtspOrientation = CmdProtocol.System.RtspOrientation(
        SettingCmdInfo().setUuidCharacteristic("7002")
    )

    override val factoryReset =
        CmdProtocol.System.FactoryReset(SettingCmdInfo().setUuidCharacteristic("9008"))

    override val deviceRename =
        CmdProtocol.System.DeviceRename(SettingCmdInfo().setUuidCharacteristic("2a00"))

    /**
     * Regular camera parameters: the characteristic holds the current value or "AUTO", and the
     * descriptor holds a JSON range (min, max, default, step) parsed in the READ_DESCRIPTOR
     * branch.
     */
    override val zoom = CmdProtocol.CameraParam.RegularList.Zoom(
        DetailCmdInfo().setUuidCharacteristic("8002").setUuidDescriptor("8802")
    )

    override val wb = CmdProtocol.CameraParam.RegularList.WB(
        DetailCmdInfo().setUuidCharacteristic("8004").setUuidDescriptor("8804")
    )

    override val ev = CmdProtocol.CameraParam.RegularList.EV(
        DetailCmdInfo().setUuidCharacteristic("8001").setUuidDescriptor("8801")
    )

    override val contrast = CmdProtocol.CameraParam.RegularList.Contrast(
        DetailCmdInfo().setUuidCharacteristic("800c").setUuidDescriptor("880c")
    )

    override val saturation = CmdProtocol.CameraParam.RegularList.Saturation(
        DetailCmdInfo().setUuidCharacteristic("800a").setUuidDescriptor("880a")
    )

    override val sharpness = CmdProtocol.CameraParam.RegularList.Sharpness(
        DetailCmdInfo().setUuidCharacteristic("800b").setUuidDescriptor("880b")
    )

    override val aperture = CmdProtocol.CameraParam.IrregularList.Aperture(
        DetailCmdInfo().setUuidCharacteristic("8006").setUuidDescriptor("8806")
    )

    /**
     * Focus mode has no descriptor. Its option list is never read from the device and is filled
     * from ParamDataFocusModeRule during parsing.
     */
    override val focusMode =
        CmdProtocol.CameraParam.IrregularList.FocusMode(SettingCmdInfo().setUuidCharacteristic("7005"))

    /**
     * Shutter has no descriptor either. Its characteristic returns a whole CameraParamResponseDto
     * JSON with list and current value, and writes send the same JSON shape back.
     */
    override val shutter =
        CmdProtocol.CameraParam.IrregularList.Shutter(DetailCmdInfo().setUuidCharacteristic("8003"))

    override val iso = CmdProtocol.CameraParam.IrregularList.ISO(
        DetailCmdInfo().setUuidCharacteristic("8005").setUuidDescriptor("8805")
    )

    override val hdr =
        CmdProtocol.CameraParam.StateList.HDR(SettingCmdInfo().setUuidCharacteristic("7004"))

    override val faceAE =
        CmdProtocol.CameraParam.StateList.FaceAE(SettingCmdInfo().setUuidCharacteristic("7007"))

    override val antiFlicker = CmdProtocol.CameraParam.StateList.AntiFlicker(
        SettingCmdInfo().setUuidCharacteristic("900f").setUuidDescriptor("990f")
    )

    override val focusFrame =
        CmdProtocol.CameraParam.StateList.FocusFrame(SettingCmdInfo().setUuidCharacteristic("7006"))

    override val deviceUpgradeTrigger =
        CmdProtocol.Upgrade.DeviceUpgradeTrigger(SettingCmdInfo().setUuidCharacteristic("9002"))

    override val deviceUpgradeState =
        CmdProtocol.Upgrade.DeviceUpgradeState(SettingCmdInfo().setUuidCharacteristic("9a00"))

    override val upperDeviceUpgradeState =
        CmdProtocol.Upgrade.UpperDeviceUpgradeState(SettingCmdInfo().setUuidCharacteristic("7003"))

    override val micVolume = CmdProtocol.Mic.MicVolume(
        SettingCmdInfo().setUuidCharacteristic("7001").setUuidDescriptor("7701")
    )

    override val micState = CmdProtocol.Mic.MicState(SettingCmdInfo().setUuidCharacteristic("900a"))

    /**
     * Finds the first command whose characteristic string equals the notified key, or returns null
     * when none matches. Callers need that null to skip unknown notifications before calling
     * parseNotifyCmdDto.
     */
    override fun getNotifyCmd(notify: String): CmdProtocol? {
        val cmdProtocol = getAllCmd().firstOrNull { it.info.uuidCharacteristic == notify }
        Log.d(TAG, "getNotifyCmd: key = $notify , cmdProtocol = $cmdProtocol")
        return cmdProtocol
    }

    /**
     * A read request carries only the command and no payload value.
     */
    override fun createGetCmdDto(cmdProtocol: CmdProtocol): AbstractDataTransObj {
        Log.d(TAG, "createGetCmdDto: cmdProtocol = $cmdProtocol")
        return V1DeviceDto.BaseDto(cmdProtocol)
    }

    /**
     * Turns a UI value into the device's string payload. For list-based parameters cur is an index
     * into the list cached in dataHandler. For numeric parameters cur is the value itself. If the
     * needed cache is absent or the index is out of range, most branches fall back to sending cur
     * unchanged.
     */
    override fun createCameraParamSetCmdDto(
        cmdProtocol: CmdProtocol.CameraParam,
        cur: Number,
        autoState: ParamDataEnum.AutoState
    ): AbstractDataTransObj {
        val value: Any = when (cmdProtocol) {
            is CmdProtocol.CameraParam.RegularList -> {
                // This when is used as an expression with no else, so adding a new RegularList
                // subtype will not compile until a branch is added here.
                when (cmdProtocol) {
                    is CmdProtocol.CameraParam.RegularList.Zoom,
                    is CmdProtocol.CameraParam.RegularList.WB,
                    is CmdProtocol.CameraParam.RegularList.Contrast,
                    is CmdProtocol.CameraParam.RegularList.Saturation,
                    is CmdProtocol.CameraParam.RegularList.Sharpness -> {
                        // In auto mode the literal AUTO string is sent and cur is ignored.
                        if (autoState.isAuto()) CAMERA_PARAM_AUTO else cur
                    }
                    is CmdProtocol.CameraParam.RegularList.EV -> {
                        // EV ignores autoState and sends a device step index, round((cur − min) ×
                        // step). Example: min −3.0, step 3, cur 1.0 gives (1 + 3) × 3 = 12.
                        // getEvCurValue reverses this: −3 + 12 / 3 = 1.0. Without a cached EV
                        // entity the raw cur goes out instead.
                        dataHandler.cameraParamEV?.let { entity ->
                            Math.round((cur.toFloat() - entity.minValue) * entity.step)
                        } ?: cur
                    }
                }
            }
            is CmdProtocol.CameraParam.IrregularList -> {
                when (cmdProtocol) {
                    is CmdProtocol.CameraParam.IrregularList.Aperture,
                    is CmdProtocol.CameraParam.IrregularList.ISO -> {
                        if (autoState.isAuto()) CAMERA_PARAM_AUTO else cur
                    }
                    is CmdProtocol.CameraParam.IrregularList.FocusMode -> {
                        // cur indexes the cached option list, such as ["AF-C", "AF-S"]. The chosen
                        // text maps to its device code, so index 1 gives "AF-S" and then 1. Text
                        // not found in the rule falls back to AF_C (3).
                        dataHandler.cameraParamFocusMode?.list?.getOrNull(cur.toInt())?.let {
                            ParamDataFocusModeRule.fromContent(it).value
                        } ?: cur
                    }
                    is CmdProtocol.CameraParam.IrregularList.Shutter -> {
                        // Shutter writes the full JSON: the cached list, the selected entry or
                        // AUTO, and whether auto is supported. An index outside the list also
                        // sends AUTO, and a missing cache sends an empty string.
                        dataHandler.cameraParamShutter?.let { entity ->
                            val shutterValue =
                                if (autoState.isAuto()) CAMERA_PARAM_AUTO else entity.list.getOrNull(cur.toInt())
                                    ?: CAMERA_PARAM_AUTO
                            V1DeviceDto.CameraParamResponseDto(
                                param = entity.list,
                                cur = shutterValue,
                                auto = autoState.isSupportAuto()
                            ).toJson()
                        } ?: ""
                    }
                }
            }
            is CmdProtocol.CameraParam.StateList -> {
                when (cmdProtocol) {
                    is CmdProtocol.CameraParam.StateList.HDR -> {
                        // The index picks an HDR state from the cached [OFF, ON] list, and that
                        // state is sent as 0 or 1.
                        dataHandler.cameraParamHDR?.list?.getOrNull(cur.toInt())?.let {
                            ParamDataHdrRule.fromState(it).value
                        } ?: cur
                    }
                    is CmdProtocol.CameraParam.StateList.FaceAE -> {
                        dataHandler.cameraParamFaceAE?.list?.getOrNull(cur.toInt())?.let {
                            ParamDataFaceAERule.fromState(it).value
                        } ?: cur
                    }
                    is CmdProtocol.CameraParam.StateList.AntiFlicker -> {
                        // Anti-flicker states are sent as the strings "0", "1" or "2" from
                        // ParamDataAntiFlickerRule.
                        dataHandler.cameraParamAntiFlicker?.list?.getOrNull(cur.toInt())?.let {
                            ParamDataAntiFlickerRule.fromState(it).value
                        } ?: cur
                    }
                    else -> cur
                }
            }
        }
        // The payload is value.toString(), so the Number type the caller passes shapes the text: a
        // Double 4500.0 is sent as "4500.0" while an Int 4500 is sent as "4500".
        return V1DeviceDto.BaseDto(cmdProtocol, value.toString())
    }

    /**
     * Turns the frame's centre and current size into a bounding box. Example: centre (960, 540)
     * with size 360×360 gives x 780..1140 and y 360..720. Each max is computed as min plus the
     * full size, so the span always equals the size. Parsing reverses this by taking the midpoint
     * of min and max.
     */
    fun createFocusFrameSetCmdDto(focusFrame: DeviceDataEntity.CameraParam.StateList.FocusFrame): AbstractDataTransObj {
        val cx = focusFrame.centerX
        val cy = focusFrame.centerY
        val dto = V1DeviceDto.FocusFrameDto(
            minX = cx - (focusFrame.curSize.width / 2),
            maxX = cx - (focusFrame.curSize.width / 2) + focusFrame.curSize.width,
            minY = cy - (focusFrame.curSize.height / 2),
            maxY = cy - (focusFrame.curSize.height / 2) + focusFrame.curSize.height,
            crop = focusFrame.curIndex,
            weight = focusFrameWeight
        )
        // this.focusFrame is the command property, not the method's parameter; the parameter only
        // supplies the JSON content.
        return V1DeviceDto.BaseDto(this.focusFrame, dto.toJson())
    }

    fun createMicVolumeSetCmdDto(curValue: Double, index: Int): AbstractDataTransObj {
        // The volume goes out as a Double string, for example 50.0 becomes "50.0".
        return V1DeviceDto.BaseDto(micVolume, curValue.toString())
    }

    fun createFactoryResetCmdDto(): V1DeviceDto.BaseDto {
        // The device's reply to this write is interpreted by parseFactoryResetDto.
        return V1DeviceDto.BaseDto(factoryReset, FACTORY_RESET_VALUE)
    }

    fun createDeviceRenameCmdDto(name: String): V1DeviceDto.BaseDto {
        return V1DeviceDto.BaseDto(deviceRename, name)
    }

    fun createRtspOrientationCmdDto(orientation: SystemDataEnum.RtspOrientation): AbstractDataTransObj {
        // The orientation enum is converted to its device value through RtspOrientationRule before
        // sending.
        val value = RtspOrientationRule.fromOrientation(orientation).value
        return V1DeviceDto.BaseDto(rtspOrientation, value)
    }

    /**
     * Builds the OTA trigger JSON: the upgrade type code (SYSTEM 1, IQ 2, anything else SYSTEM)
     * followed by the Wi-Fi SSID, password and capabilities string the device uses for the
     * download.
     */
    fun createOtaUpgradeCmdDto(
        upgradeType: OtaDataEnum.UpgradeType,
        ssid: String,
        pwd: String,
        capabilities: String
    ): AbstractDataTransObj {
        val otaUpgradeTriggerDto = V1DeviceDto.OtaUpgradeTriggerDto(
            OtaUpgradeTypeRule.fromType(upgradeType).value,
            ssid, pwd, capabilities
        )
        return V1DeviceDto.BaseDto(deviceUpgradeTrigger, otaUpgradeTriggerDto.toJson())
    }

    /**
     * Dispatches first on whether a characteristic or a descriptor was read, then on the command.
     * Handled branches return early. Anything unhandled, including system, AP, RTSP, mic and
     * upgrade responses whose JSON or number fails to parse, falls through to the superclass at
     * the end.
     */
    override fun parseResponseCmdDto(
        cmdProtocol: CmdProtocol,
        response: String,
        responseType: ResponseType
    ): DeviceDataEntity? {
        Log.d(
            TAG, "parseResponseCmdDto: cmdProtocol = $cmdProtocol, response = $response " +
                    ",responseType = $responseType"
        )
        when (responseType) {
            ResponseType.READ_CHARACTERISTIC -> {
                when (cmdProtocol) {
                    is CmdProtocol.CameraParam -> {
                        // A fresh entity is built for every read. A characteristic read only
                        // supplies the current value, while ranges and lists come from the
                        // descriptor read; characteristicJoinDescriptor later merges the two.
                        val entity = createCameraParamDataEntityByCmdProtocol(cmdProtocol)
                        entity.enableState = ParamDataEnum.EnableState.ON
                        when (entity) {
                            is DeviceDataEntity.CameraParam.RegularList -> {
                                if (isCameraParamAuto(response)) {
                                    entity.autoState = ParamDataEnum.AutoState.ON
                                    entity.curValue = when (entity) {
                                        is DeviceDataEntity.CameraParam.RegularList.EV -> {
                                            CameraParamDefConfig.EV_VALUE
                                        }
                                        is DeviceDataEntity.CameraParam.RegularList.WB -> {
                                            CameraParamDefConfig.WB_VALUE
                                        }
                                        else -> {
                                            response.toDoubleOrNull() ?: entity.curValue
                                        }
                                    }
                                } else {
                                    entity.curValue = response.toDouble()
                                }
                            }
                            is DeviceDataEntity.CameraParam.IrregularList -> {
                                when (entity) {
                                    is DeviceDataEntity.CameraParam.IrregularList.Aperture,
                                    is DeviceDataEntity.CameraParam.IrregularList.ISO -> {
                                        if (isCameraParamAuto(response)) {
                                            entity.autoState = ParamDataEnum.AutoState.ON
                                        } else {
                                            // For aperture and ISO the characteristic holds a list
                                            // index; non-numeric text becomes index 0.
                                            entity.curIndex = response.toIntOrNull() ?: 0
                                        }
                                    }
                                    is DeviceDataEntity.CameraParam.IrregularList.FocusMode -> {
                                        // A null support answer counts as unsupported. The list is
                                        // always the rule contents in enum order, [AF-C, AF-S].
                                        // Device code 3 gives index 0, 1 gives index 1, and any
                                        // other code falls back to AF_C and index 0. A non-numeric
                                        // response throws from toInt.
                                        val isSupport = compatManager.isSupportFocusMode() ?: false
                                        entity.enableState = parseEnableState(isSupport)
                                        entity.list.addAll(ParamDataFocusModeRule.values()
                                            .map { it.content })
                                        entity.curIndex =
                                            entity.list.indexOf(
                                                ParamDataFocusModeRule.fromValue(response.toInt()).content
                                            )
                                    }
                                    is DeviceDataEntity.CameraParam.IrregularList.Shutter -> {
                                        // The shutter characteristic carries the full JSON. auto =
                                        // true means auto is supported (OFF), and false means
                                        // UNSUPPORTED; a cur of AUTO then switches it to ON.
                                        // Otherwise cur is found in the list and a miss (-1) is
                                        // clamped to 0. Example: list ["1/30", "1/60"] with cur
                                        // "1/60" gives 1, and cur "1/500" gives 0. Invalid JSON
                                        // still returns the entity, with an empty list.
                                        fromJsonSafely<V1DeviceDto.CameraParamResponseDto>(response)?.let {
                                            entity.list.addAll(it.param)
                                            entity.autoState =
                                                if (it.auto) ParamDataEnum.AutoState.OFF else ParamDataEnum.AutoState.UNSUPPORTED
                                            if (isCameraParamAuto(it.cur)) {
                                                entity.autoState = ParamDataEnum.AutoState.ON
                                            } else {
                                                entity.curIndex = entity.list
                                                    .indexOf(it.cur)
                                                    .coerceAtLeast(CameraParamDefConfig.SHUTTER_INDEX)
                                            }
                                            entity.defIndex = CameraParamDefConfig.SHUTTER_INDEX
                                        }
                                    }
                                }
                            }
                            is DeviceDataEntity.CameraParam.StateList<*> -> {
                                when (entity) {
                                    is DeviceDataEntity.CameraParam.StateList.HDR -> {
                                        // The list is fixed to [OFF, ON]. 0 maps to index 0 and 1
                                        // to index 1; any other number falls back to ON and index
                                        // 1. A non-numeric response throws from toInt. FaceAE
                                        // below follows the same rule.
                                        val isSupport = compatManager.isSupportHDR() ?: false
                                        entity.enableState = parseEnableState(isSupport)
                                        entity.list.addAll(listOf(HDR.OFF, HDR.ON))
                                        entity.curIndex =
                                            entity.list.indexOf(ParamDataHdrRule.fromValue(response.toInt()).state)
                                    }
                                    is DeviceDataEntity.CameraParam.StateList.FaceAE -> {
                                        val isSupport = compatManager.isSupportFaceAE() ?: false
                                        entity.enableState = parseEnableState(isSupport)
                                        entity.list.addAll(listOf(FaceAE.OFF, FaceAE.ON))
                                        entity.curIndex =
                                            entity.list.indexOf(ParamDataFaceAERule.fromValue(response.toInt()).state)
                                    }
                                    is DeviceDataEntity.CameraParam.StateList.AntiFlicker -> {
                                        // Here the list gets only the single current state and not
                                        // the full option list. characteristicJoinDescriptor and
                                        // parseNotifyCmdDto look that state up in the full list
                                        // read from the descriptor. Unknown values map to OFF.
                                        if (isCameraParamAuto(response)) {
                                            entity.autoState = ParamDataEnum.AutoState.ON
                                        } else {
                                            entity.list.add(
                                                ParamDataAntiFlickerRule.fromValue(response).state
                                            )
                                        }
                                    }
                                    is DeviceDataEntity.CameraParam.StateList.FocusFrame -> {
                                        val isSupport = compatManager.isSupportFocusFrame() ?: false
                                        entity.enableState = parseEnableState(isSupport)
                                        // The frame is read as a JSON rectangle. crop becomes
                                        // curIndex, which indexes both size and list below, whose
                                        // positions pair 360/720/1440 squares with
                                        // SMALL/MEDIUM/LARGE. The default index 1 is MEDIUM. The
                                        // base width and height come from the screen resolution
                                        // reported by compatManager. If the JSON is invalid, only
                                        // enableState is set.
                                        fromJsonSafely<V1DeviceDto.FocusFrameDto>(response)?.let {
                                            entity.curIndex = it.crop
                                            entity.defIndex = CameraParamDefConfig.FOCUS_FRAME_INDEX
                                            entity.centerX = (it.minX + it.maxX) / 2
                                            entity.centerY = (it.minY + it.maxY) / 2
                                            entity.baseWidth = compatManager.getScreenResolution().width
                                            entity.baseHeight = compatManager.getScreenResolution().height
                                            entity.isLocked = false
                                            entity.lockable = true
                                            entity.fence = compatManager.getFocusFence()
                                            entity.autoState =
                                                ParamDataEnum.AutoState.UNSUPPORTED

                                            entity.size = mutableListOf(
                                                Size(FOCUS_FRAME_SIZE_S, FOCUS_FRAME_SIZE_S),
                                                Size(FOCUS_FRAME_SIZE_M, FOCUS_FRAME_SIZE_M),
                                                Size(FOCUS_FRAME_SIZE_L, FOCUS_FRAME_SIZE_L)
                                            )
                                            entity.list = mutableListOf(
                                                FocusFrame.SMALL,
                                                FocusFrame.MEDIUM,
                                                FocusFrame.LARGE
                                            )
                                        }
                                    }
                                }
                            }
                        }
                        // Camera parameters always return an entity from a characteristic read,
                        // even when none of the inner branches could fill it.
                        return entity
                    }
                    is CmdProtocol.System -> {
                        when (cmdProtocol) {
                            is CmdProtocol.System.DeviceName -> {
                                return DeviceDataEntity.System.DeviceName().apply {
                                    name = response
                                }
                            }
                            is CmdProtocol.System.DeviceSN -> {
                                return DeviceDataEntity.System.DeviceSN().apply { sn = response }
                            }
                            is CmdProtocol.System.DeviceModel -> {
                                return DeviceDataEntity.System.DeviceModel().apply {
                                    model = response
                                }
                            }
                            is CmdProtocol.System.DeviceMemory -> {
                                return DeviceDataEntity.System.DeviceMemory().apply {
                                    size = response
                                }
                            }
                            is CmdProtocol.System.ApInfo -> {
                                // The DTO's psk field becomes pwd. If the JSON is invalid, control
                                // leaves this when and reaches the superclass fallback.
                                fromJsonSafely<V1DeviceDto.ApInfoDto>(response)?.let {
                                    return DeviceDataEntity.System.ApInfo().apply {
                                        ssid = it.ssid
                                        pwd = it.psk
                                    }
                                }
                            }
                            is CmdProtocol.System.RtspAddress -> {
                                fromJsonSafely<V1DeviceDto.RtspAddressDto>(response)?.let {
                                    return DeviceDataEntity.System.RtspAddress().apply {
                                        // A blank address from the device is replaced by
                                        // DEFAULT_RTSP_ADDRESS.
                                        address = it.rtsp.takeIf { it.isNotBlank() } ?: DEFAULT_RTSP_ADDRESS
                                    }
                                }
                            }
                            is CmdProtocol.System.RtspOrientation -> {
                                // RTSP_NOT_WORK_VALUE produces RtspState(false) instead of an
                                // orientation. Any other text is treated as an orientation value.
                                return if (response == RTSP_NOT_WORK_VALUE)
                                    DeviceDataEntity.System.RtspState(false)
                                else DeviceDataEntity.System.RtspOrientation().apply {
                                    orientation = RtspOrientationRule.fromValue(response).orientation
                                }
                            }
                            else -> {}
                        }
                    }
                    is CmdProtocol.Mic.MicVolume -> {
                        // Starts from a copy of the cached mic list, or a new one-item list when
                        // nothing is cached. Only the first mic is updated, and non-numeric text
                        // sets volume 50.0.
                        val entity = dataHandler.micInfoList?.copy()
                            ?: DeviceDataEntity.Mic.MicInfoList(mutableListOf(DeviceDataEntity.Mic.MicInfo()))
                        entity.list.firstOrNull()?.apply {
                            curValue = response.toDoubleOrNull() ?: 50.0
                        }
                        return entity
                    }
                    is CmdProtocol.Mic.MicState -> {
                        val entity = dataHandler.micInfoList?.copy()
                            ?: DeviceDataEntity.Mic.MicInfoList(mutableListOf(DeviceDataEntity.Mic.MicInfo()))
                        entity.list.firstOrNull()?.apply {
                            // Only 1 means inserted. 0, other numbers and non-numeric text all
                            // give false.
                            isInsert = getMicStateFromValue(response.toIntOrNull() ?: 0)
                        }
                        return entity
                    }
                    is CmdProtocol.Upgrade.DeviceUpgradeState -> {
                        // Maps the JSON step and code to a state through
                        // getOtaStateFromStepAndCode. The type is always reported as SYSTEM,
                        // whatever kind of upgrade is running.
                        fromJsonSafely<V1DeviceDto.DeviceUpgradeStateDto>(response)?.let {
                            val entity = DeviceDataEntity.Upgrade.DeviceUpgradeState()
                            entity.upgradeType = OtaDataEnum.UpgradeType.SYSTEM
                            entity.progress = it.progress.toDouble()
                            entity.state = getOtaStateFromStepAndCode(it.step, it.code)
                            return entity
                        }
                    }
                    is CmdProtocol.Upgrade.UpperDeviceUpgradeState -> {
                        // The response is a bare integer code. Progress is fixed at 0, and
                        // non-numeric text falls through to the superclass.
                        response.toIntOrNull()?.let {
                            val entity = DeviceDataEntity.Upgrade.DeviceUpgradeState()
                            entity.upgradeType = OtaDataEnum.UpgradeType.SYSTEM
                            entity.progress = 0.0
                            entity.state = getMasterOtaStateFromCode(it)
                            return entity
                        }
                    }
                    else -> {}
                }
            }
            ResponseType.READ_DESCRIPTOR -> {
                when (cmdProtocol) {
                    is CmdProtocol.CameraParam -> {
                        // Descriptor JSON carries min, max, default, step, a param list and an
                        // auto flag. auto = true means auto is available but off. Invalid JSON
                        // falls through to the superclass.
                        fromJsonSafely<V1DeviceDto.CameraParamResponseDto>(response)?.let { dto ->
                            val entity = createCameraParamDataEntityByCmdProtocol(cmdProtocol)
                            entity.autoState = if (dto.auto) ParamDataEnum.AutoState.OFF
                            else ParamDataEnum.AutoState.UNSUPPORTED
                            entity.enableState = ParamDataEnum.EnableState.ON
                            when (entity) {
                                is DeviceDataEntity.CameraParam.RegularList -> {
                                    entity.minValue = dto.min
                                    entity.maxValue = dto.max
                                    // EV and WB use fixed defaults instead of the device default,
                                    // matching the placeholders used for AUTO at characteristic
                                    // read.
                                    entity.defValue = when (entity) {
                                        is DeviceDataEntity.CameraParam.RegularList.EV -> {
                                            CameraParamDefConfig.EV_VALUE
                                        }
                                        is DeviceDataEntity.CameraParam.RegularList.WB -> {
                                            CameraParamDefConfig.WB_VALUE
                                        }
                                        else -> {
                                            dto.default
                                        }
                                    }
                                    entity.step = dto.step
                                }
                                is DeviceDataEntity.CameraParam.IrregularList -> {
                                    when (entity) {
                                        is DeviceDataEntity.CameraParam.IrregularList.Aperture,
                                        is DeviceDataEntity.CameraParam.IrregularList.FocusMode,
                                        is DeviceDataEntity.CameraParam.IrregularList.Shutter,
                                        is DeviceDataEntity.CameraParam.IrregularList.ISO -> {
                                            // For these list types default is an index, truncated
                                            // by toInt. If any aperture entry lacks a leading "F"
                                            // (either case), every entry gets an "F" prefix, so
                                            // ["1.8", "2.8"] becomes ["F1.8", "F2.8"]. ISO then
                                            // overrides its default index with ISO_INDEX (0).
                                            entity.list.addAll(dto.param)
                                            entity.defIndex = dto.default.toInt()
                                            if (entity is DeviceDataEntity.CameraParam.IrregularList.Aperture) {
                                                val needSupplement =
                                                    entity.list.any() { !it.startsWith("F", true) }
                                                if (needSupplement) {
                                                    entity.list =
                                                        entity.list.map { "F$it" }
                                                            .toMutableList()
                                                }
                                            }
                                            if (entity is DeviceDataEntity.CameraParam.IrregularList.ISO) {
                                                entity.defIndex =
                                                    CameraParamDefConfig.ISO_INDEX
                                            }
                                        }
                                    }
                                }
                                is DeviceDataEntity.CameraParam.StateList<*> -> {
                                    when (entity) {
                                        is DeviceDataEntity.CameraParam.StateList.AntiFlicker -> {
                                            // Device values are mapped to states, with unknown
                                            // values mapped to OFF. This full list is the one
                                            // later searched for the single state from
                                            // characteristic reads.
                                            dto.param.forEach {
                                                entity.list.add(
                                                    ParamDataAntiFlickerRule.fromValue(it).state
                                                )
                                            }
                                            entity.defIndex = dto.default.toInt()
                                        }
                                    }
                                }
                            }
                            return entity
                        }
                    }
                    is CmdProtocol.Mic.MicVolume -> {
                        // Copies the range onto the first mic of a copy of the cached list, or of
                        // a new one-item list when nothing is cached.
                        fromJsonSafely<V1DeviceDto.MicVolumeInfoDto>(response)?.let {
                            val entity = dataHandler.micInfoList?.copy()
                                ?: DeviceDataEntity.Mic.MicInfoList(mutableListOf(DeviceDataEntity.Mic.MicInfo()))
                            entity.list.firstOrNull()?.apply {
                                minValue = it.min
                                maxValue = it.max
                                step = it.step
                            }
                            return entity
                        }
                    }
                    else -> {}
                }
            }
            else -> {}
        }
        // Reached for any response type or command not returned above.
        return super.parseResponseCmdDto(cmdProtocol, response, responseType)
    }

    /**
     * Parses the notification as a characteristic read, then applies only the changed fields to a
     * copy of the matching cached entity. The result is empty when parsing fails, when the cache
     * is missing, or for commands not listed below, such as system info, FocusFrame and
     * UpperDeviceUpgradeState. An RTSP orientation notification can yield two entities.
     */
    override fun parseNotifyCmdDto(
        cmdProtocol: CmdProtocol,
        notification: String
    ): MutableList<DeviceDataEntity> {
        Log.d(TAG, "parseNotifyCmdDto: cmdProtocol = $cmdProtocol, response = $notification")
        val list = mutableListOf<DeviceDataEntity>()
        parseResponseCmdDto(cmdProtocol, notification, ResponseType.READ_CHARACTERISTIC)
            ?.let { entity ->
                when (cmdProtocol) {
                    is CmdProtocol.CameraParam -> {
                        when (cmdProtocol) {
                            is CmdProtocol.CameraParam.RegularList -> {
                                (entity as? DeviceDataEntity.CameraParam.RegularList)?.let {
                                    // Each branch takes a copy of the cached entity so that the
                                    // min, max, step and default from the descriptor read are
                                    // kept. If the cache is null, nothing is added for this
                                    // notification.
                                    val param: DeviceDataEntity.CameraParam.RegularList? =
                                        when (cmdProtocol) {
                                            is CmdProtocol.CameraParam.RegularList.Zoom -> {
                                                dataHandler.cameraParamZoom?.copy()
                                            }
                                            is CmdProtocol.CameraParam.RegularList.EV -> {
                                                dataHandler.cameraParamEV?.copy()
                                            }

                                            is CmdProtocol.CameraParam.RegularList.WB -> {
                                                dataHandler.cameraParamWB?.copy()
                                            }
                                            is CmdProtocol.CameraParam.RegularList.Contrast -> {
                                                dataHandler.cameraParamContrast?.copy()
                                            }
                                            is CmdProtocol.CameraParam.RegularList.Saturation -> {
                                                dataHandler.cameraParamSaturation?.copy()
                                            }
                                            is CmdProtocol.CameraParam.RegularList.Sharpness -> {
                                                dataHandler.cameraParamSharpness?.copy()
                                            }
                                        }
                                    param?.apply {
                                        // AUTO only switches autoState to ON and leaves curValue
                                        // alone. Otherwise EV turns the device step index back
                                        // into a display value, and the other parameters take the
                                        // raw number.
                                        if (it.isAuto) {
                                            autoState = ParamDataEnum.AutoState.ON
                                        } else {
                                            curValue = when (cmdProtocol) {
                                                is CmdProtocol.CameraParam.RegularList.EV -> {
                                                    getEvCurValue(minValue, it.curValue, step)
                                                }
                                                else -> {
                                                    it.curValue
                                                }
                                            }
                                        }
                                        list.add(this)
                                    }
                                }
                            }
                            is CmdProtocol.CameraParam.IrregularList -> {
                                (entity as? DeviceDataEntity.CameraParam.IrregularList)?.let {
                                    val param: DeviceDataEntity.CameraParam.IrregularList? =
                                        when (cmdProtocol) {
                                            is CmdProtocol.CameraParam.IrregularList.Shutter -> {
                                                // Shutter notifications carry the full list JSON, so
                                                // the list, indexes and states all come from the
                                                // notification; only the cache supplies the rest of
                                                // the object.
                                                dataHandler.cameraParamShutter?.copy()?.also { param ->
                                                    param.list = it.list
                                                    param.curIndex = it.curIndex
                                                    param.defIndex = it.defIndex
                                                    param.autoState = it.autoState
                                                    param.enableState = it.enableState
                                                }
                                            }
                                            is CmdProtocol.CameraParam.IrregularList.Aperture -> {
                                                dataHandler.cameraParamAperture?.copy()
                                            }
                                            is CmdProtocol.CameraParam.IrregularList.FocusMode -> {
                                                dataHandler.cameraParamFocusMode?.copy()
                                            }
                                            is CmdProtocol.CameraParam.IrregularList.ISO -> {
                                                dataHandler.cameraParamISO?.copy()
                                            }
                                        }
                                    param?.apply {
                                        if (it.isAuto) {
                                            autoState = ParamDataEnum.AutoState.ON
                                        } else {
                                            // For aperture, ISO and focus mode, only the index
                                            // comes from the notification; the list stays the
                                            // cached one.
                                            curIndex = it.curIndex
                                        }
                                        list.add(this)
                                    }
                                }
                            }
                            is CmdProtocol.CameraParam.StateList -> {
                                (entity as? DeviceDataEntity.CameraParam.StateList<*>)?.let {
                                    // FocusFrame has no branch here, so param is null and its
                                    // notifications add nothing.
                                    val param: DeviceDataEntity.CameraParam.StateList<*>? =
                                        when (cmdProtocol) {
                                            is CmdProtocol.CameraParam.StateList.AntiFlicker -> {
                                                dataHandler.cameraParamAntiFlicker?.copy()
                                            }
                                            is CmdProtocol.CameraParam.StateList.FaceAE -> {
                                                dataHandler.cameraParamFaceAE?.copy()
                                            }
                                            is CmdProtocol.CameraParam.StateList.HDR -> {
                                                dataHandler.cameraParamHDR?.copy()
                                            }
                                            else -> null
                                        }
                                    param?.apply {
                                        if (it.isAuto) {
                                            autoState = ParamDataEnum.AutoState.ON
                                        } else {
                                            curIndex = when (cmdProtocol) {
                                                is CmdProtocol.CameraParam.StateList.AntiFlicker -> {
                                                    // 通知只携带当前状态，需在完整列表中查找其下标
                                                    val state =
                                                        (entity as DeviceDataEntity.CameraParam.StateList<*>).list.firstOrNull()
                                                    // A state missing from the cached list gives -1,
                                                    // which is clamped to 0. A notification whose list
                                                    // is empty also gives index 0.
                                                    if (state != null) {
                                                        this.list.indexOf(state)
                                                            .coerceAtLeast(0)
                                                    } else {
                                                        0
                                                    }
                                                }
                                                else -> {
                                                    // HDR and FaceAE indexes refer to the same fixed
                                                    // [OFF, ON] order that the cached list uses, so they
                                                    // can be copied directly.
                                                    it.curIndex
                                                }
                                            }
                                        }
                                        list.add(this)
                                    }
                                }
                            }
                        }
                    }
                    is CmdProtocol.Mic.MicVolume -> {
                        (entity as? DeviceDataEntity.Mic.MicInfoList)?.apply {
                            // Only the volume from the notification is applied to a copy of the
                            // cached mic list. Without a cache, nothing is added.
                            this.list.firstOrNull()?.let { micInfo ->
                                dataHandler.micInfoList?.copy()?.let {
                                    it.list.firstOrNull()?.apply {
                                        curValue = micInfo.curValue
                                    }
                                    list.add(it)
                                }
                            }
                        }
                    }
                    is CmdProtocol.Mic.MicState -> {
                        (entity as? DeviceDataEntity.Mic.MicInfoList)?.apply {
                            // Only the inserted flag is taken from the notification; everything
                            // else in the cached copy stays as it was.
                            this.list.firstOrNull()?.let { micInfo ->
                                dataHandler.micInfoList?.copy()?.let {
                                    it.list.firstOrNull()?.apply {
                                        isInsert = micInfo.isInsert
                                    }
                                    list.add(it)
                                }
                            }
                        }
                    }
                    is CmdProtocol.System.RtspOrientation -> {
                        // An orientation implies the stream works, so RtspState(true) is added
                        // first. The "-1" case parses to RtspState(false) and is added alone.
                        if (entity is DeviceDataEntity.System.RtspOrientation) {
                            list.add(DeviceDataEntity.System.RtspState(true))
                        }
                        list.add(entity)
                    }
                    is CmdProtocol.Upgrade.DeviceUpgradeState -> {
                        list.add(entity)
                    }
                    else -> {}
                }
            }
        return list
    }

    /**
     * Merges a characteristic-read entity into its descriptor-read entity and returns the
     * descriptor object after changing it in place. Both entities must be the same category, or
     * the result is null. autoState becomes AutoState.max of the two. Among state lists only
     * AntiFlicker is handled, so HDR, FaceAE and FocusFrame return null.
     */
    fun characteristicJoinDescriptor(
        characteristic: DeviceDataEntity,
        descriptor: DeviceDataEntity
    ): DeviceDataEntity? {
        when (descriptor) {
            is DeviceDataEntity.CameraParam -> {
                when (descriptor) {
                    is DeviceDataEntity.CameraParam.RegularList -> {
                        (characteristic as? DeviceDataEntity.CameraParam.RegularList)?.let { regularListEntity ->
                            descriptor.autoState = descriptor.autoState.max(regularListEntity.autoState)
                            // EV example: descriptor min −3.0 and step 3 with characteristic index
                            // 12.0 gives −3 + 4 = 1.0. Other regular parameters copy the value
                            // unchanged.
                            descriptor.curValue = if (descriptor is DeviceDataEntity.CameraParam.RegularList.EV) {
                                getEvCurValue(
                                    descriptor.minValue,
                                    regularListEntity.curValue,
                                    descriptor.step
                                )
                            } else {
                                regularListEntity.curValue
                            }
                            return descriptor
                        }
                    }
                    is DeviceDataEntity.CameraParam.IrregularList -> {
                        (characteristic as? DeviceDataEntity.CameraParam.IrregularList)?.let { irregularListEntity ->
                            descriptor.autoState = descriptor.autoState.max(irregularListEntity.autoState)
                            // Only the index comes from the characteristic; the list and default
                            // from the descriptor stay.
                            descriptor.curIndex = irregularListEntity.curIndex
                            return descriptor
                        }
                    }
                    is DeviceDataEntity.CameraParam.StateList<*> -> {
                        (characteristic as? DeviceDataEntity.CameraParam.StateList<*>)?.let { stateListEntity ->
                            when (descriptor) {
                                is DeviceDataEntity.CameraParam.StateList.AntiFlicker -> {
                                    descriptor.autoState =
                                        descriptor.autoState.max(stateListEntity.autoState)
                                    val firstState = stateListEntity.list.firstOrNull()
                                    // The single state read from the characteristic is looked up
                                    // in the full descriptor list. A miss or an empty list gives
                                    // index 0.
                                    descriptor.curIndex =
                                        firstState?.let { descriptor.list.indexOf(it).coerceAtLeast(0) }
                                            ?: 0
                                    return descriptor
                                }
                            }
                        }
                    }
                }
            }
            is DeviceDataEntity.Mic.MicInfoList -> {
                (characteristic as? DeviceDataEntity.Mic.MicInfoList)?.let {
                    // Copies only the first mic's volume; the range from the descriptor stays on
                    // the returned descriptor entity.
                    it.list.firstOrNull()?.let { micInfo ->
                        descriptor.list.firstOrNull()?.apply {
                            curValue = micInfo.curValue
                        }
                    }
                    return descriptor
                }
            }
            else -> {}
        }
        return null
    }

    /**
     * Computes min + index ÷ step. BigDecimal.valueOf uses the double's decimal text, so 10.0 has
     * scale 1 and the division keeps one decimal place, rounding half-even. The sum is then set to
     * one decimal, rounding half-up. Example: min −3.0, index 10.0, step 3.0 gives 3.333, rounded
     * to 3.3, so the result is 0.3. A zero step makes divide throw ArithmeticException.
     */
    private fun getEvCurValue(minValue: Double, index: Double, step: Double): Double {
        Log.d(TAG, "getEvCurValue: minValue = $minValue, index = $index, step = $step")
        return BigDecimal.valueOf(minValue).add(
            BigDecimal.valueOf(index).divide(
                BigDecimal.valueOf(step),
                RoundingMode.HALF_EVEN
            )
        ).setScale(1, RoundingMode.HALF_UP).toDouble()
    }

    /**
     * An error code takes precedence over the step, and the step is only checked when the code is
     * SUCCESS. Example: code 0 with step 2 gives DOWNLOADING, and code 3 at any step gives
     * DOWNLOAD_FAILED. The CONFIG_NETWORK step and codes such as CONNECT_WIFI_FAIL,
     * WIFI_NOT_FOUND, WIFI_REFUSE_JOIN and BLE_ERROR all end as UNKNOWN.
     */
    private fun getOtaStateFromStepAndCode(step: Int, code: Int): OtaDataEnum.UpgradeState {
        if (code == OtaCode.UPPER_DEVICE_UPGRADING) {
            return OtaDataEnum.UpgradeState.INSTALLING
        } else if (code == OtaCode.DOWNLOAD_FAIL) {
            return OtaDataEnum.UpgradeState.DOWNLOAD_FAILED
        } else if (code == OtaCode.UPGRADE_FAIL) {
            return OtaDataEnum.UpgradeState.INSTALL_FAILED
        } else if (code == OtaCode.WIFI_PWD_ERROR) {
            return OtaDataEnum.UpgradeState.CONFIG_NETWORK_PWD_ERROR
        } else if (code == OtaCode.SUCCESS) {
            if (step == OtaStep.DOWNLOAD) {
                return OtaDataEnum.UpgradeState.DOWNLOADING
            } else if (step == OtaStep.UPGRADE) {
                return OtaDataEnum.UpgradeState.INSTALLING
            } else if (step == OtaStep.DONE) {
                return OtaDataEnum.UpgradeState.INSTALL_COMPLETED
            }
        }
        return OtaDataEnum.UpgradeState.UNKNOWN
    }

    /**
     * Used for UpperDeviceUpgradeState: START gives INSTALLING, FAIL gives INSTALL_FAILED, and any
     * other code gives UNKNOWN.
     */
    private fun getMasterOtaStateFromCode(code: Int): OtaDataEnum.UpgradeState {
        if (code == MasterOtaCode.START) {
            return OtaDataEnum.UpgradeState.INSTALLING
        } else if (code == MasterOtaCode.FAIL) {
            return OtaDataEnum.UpgradeState.INSTALL_FAILED
        }
        return OtaDataEnum.UpgradeState.UNKNOWN
    }

    /**
     * Parses the shared status JSON and returns only the field for the requested command. Invalid
     * JSON, or any system command other than the four below, gives null. A null or blank IP is
     * stored as null.
     */
    fun parseStatusInfoDto(
        dto: String,
        cmdProtocol: CmdProtocol.System
    ): DeviceDataEntity.System? {
        Log.d(TAG, "parseStatusInfoDto: cmdProtocol = $cmdProtocol, dto = $dto")
        val entity = fromJsonSafely<V1DeviceDto.StateInfoDto>(dto)
        if (entity != null) {
            return when (cmdProtocol) {
                is CmdProtocol.System.DeviceIP -> {
                    DeviceDataEntity.System.DeviceIP().apply {
                        address = entity.ipAddress.takeIf { !it.isNullOrBlank() }
                    }
                }
                is CmdProtocol.System.DeviceMAC -> {
                    DeviceDataEntity.System.DeviceMAC().apply {
                        address = entity.macAddress
                    }
                }
                is CmdProtocol.System.DeviceBle -> {
                    DeviceDataEntity.System.DeviceBle().apply {
                        address = entity.bleAddress
                    }
                }
                is CmdProtocol.System.DeviceBootTime -> {
                    DeviceDataEntity.System.DeviceBootTime().apply {
                        time = entity.bootTime
                    }
                }
                else -> {
                    null
                }
            }
        }
        return null
    }

    /**
     * DeviceVersion yields both a system and an IQ version entry, while the specific version
     * commands yield just one. Each entry also needs compatManager to answer true; null or false
     * omits it. Invalid JSON gives an empty list.
     */
    fun parseDeviceVersionInfoDto(
        dto: String,
        cmdProtocol: CmdProtocol
    ): MutableList<DeviceDataEntity.System> {
        val list = mutableListOf<DeviceDataEntity.System>()
        val entity = fromJsonSafely<V1DeviceDto.VersionInfoDto>(dto)
        if (entity != null) {
            // system
            if (cmdProtocol is CmdProtocol.System.DeviceSystemVersion
                || cmdProtocol is CmdProtocol.System.DeviceVersion
            ) {
                if (compatManager.isSupportUpgradeSystem() == true) {
                    list.add(DeviceDataEntity.System.DeviceSystemVersion().apply {
                        versionName = entity.softwareVersionName
                        versionCode = entity.softwareVersionCode
                    })
                }
            }
            if (cmdProtocol is CmdProtocol.System.DeviceIqVersion
                || cmdProtocol is CmdProtocol.System.DeviceVersion
            ) {
                if (compatManager.isSupportUpgradeIQ() == true) {
                    list.add(DeviceDataEntity.System.DeviceIqVersion().apply {
                        versionName = entity.iqVersionName
                        versionCode = entity.iqVersionCode
                    })
                }
            }
        }
        return list
    }

    /**
     * “1”为重置成功，其他都为失败
     */
    fun parseFactoryResetDto(dto: String): Boolean {
        return dto == "1"
    }

    /**
     * Only an explicit true enables the parameter; anything else marks it UNSUPPORTED.
     */
    private fun parseEnableState(isSupport: Boolean): ParamDataEnum.EnableState {
        return when (isSupport) {
            true -> {
                ParamDataEnum.EnableState.ON
            }
            else -> {
                ParamDataEnum.EnableState.UNSUPPORTED
            }
        }
    }

    /**
     * Returns true only for the value 1.
     */
    private fun getMicStateFromValue(value: Int): Boolean {
        return value != 0 && value == 1
    }

    /**
     * Device values are strings here, unlike the Int codes in the other rules. Unknown values and
     * states fall back to OFF.
     */
    enum class ParamDataAntiFlickerRule(
        val state: AntiFlicker,
        val value: String
    ) {
        OFF(AntiFlicker.OFF, "0"),
        HZ_50(AntiFlicker.HZ_50, "1"),
        HZ_60(AntiFlicker.HZ_60, "2");

        companion object {
            fun fromValue(value: String): ParamDataAntiFlickerRule {
                return values().firstOrNull { it.value == value } ?: OFF
            }

            fun fromState(state: AntiFlicker): ParamDataAntiFlickerRule {
                return values().firstOrNull { it.state == state } ?: OFF
            }
        }
    }

    /**
     * Unknown values fall back to ON, not OFF, and FaceAE below does the same.
     */
    enum class ParamDataHdrRule(val state: HDR, val value: Int) {
        OFF(HDR.OFF, 0),
        ON(HDR.ON, 1);

        companion object {
            fun fromValue(value: Int): ParamDataHdrRule {
                return values().firstOrNull { it.value == value } ?: ON
            }

            fun fromState(state: HDR): ParamDataHdrRule {
                return values().firstOrNull { it.state == state } ?: ON
            }
        }
    }

    enum class ParamDataFaceAERule(val state: FaceAE, val value: Int) {
        OFF(FaceAE.OFF, 0),
        ON(FaceAE.ON, 1);

        companion object {
            fun fromValue(value: Int): ParamDataFaceAERule {
                return values().firstOrNull { it.value == value } ?: ON
            }

            fun fromState(state: FaceAE): ParamDataFaceAERule {
                return values().firstOrNull { it.state == state } ?: ON
            }
        }
    }

    /**
     * Declaration order matters: values() builds the focus-mode list in this order, so indexes the
     * UI sends back through createCameraParamSetCmdDto depend on it. Unknown codes or text fall
     * back to AF_C.
     */
    enum class ParamDataFocusModeRule(val value: Int, val content: String) {
        AF_C(3, "AF-C"),
        AF_S(1, "AF-S");

        companion object {
            fun fromValue(value: Int): ParamDataFocusModeRule {
                return values().firstOrNull { it.value == value } ?: AF_C
            }

            fun fromContent(content: String): ParamDataFocusModeRule {
                return values().firstOrNull { it.content == content } ?: AF_C
            }
        }
    }

    /**
     * Properties initialise from top to bottom, so the prefix must be declared before uuidService,
     * which is computed from it at construction. getKey joins the service, characteristic and
     * descriptor prefixes with hyphens.
     */
    private inner class SettingCmdInfo : CmdInfo() {
        override var uuidServicePrefix: String = "18aa"

        override var uuidService: String = getUuidByPrefix(uuidServicePrefix)

        override fun getKey(): String {
            return "$uuidServicePrefix-$uuidCharacteristicPrefix-$uuidDescriptorPrefix"
        }
    }

    /**
     * Same layout as SettingCmdInfo but under the other service prefix. It is used by the numeric
     * and list camera parameters except focus mode.
     */
    private inner class DetailCmdInfo : CmdInfo() {
        override var uuidServicePrefix: String = "181c"
        override var uuidService: String = getUuidByPrefix(uuidServicePrefix)

        override fun getKey(): String {
            return "$uuidServicePrefix-$uuidCharacteristicPrefix-$uuidDescriptorPrefix"
        }
    }

    /**
     * Device OTA result codes. Only UPPER_DEVICE_UPGRADING, SUCCESS, DOWNLOAD_FAIL, UPGRADE_FAIL
     * and WIFI_PWD_ERROR are mapped by getOtaStateFromStepAndCode.
     */
    object OtaCode {
        const val UPPER_DEVICE_UPGRADING = -1
        const val SUCCESS = 0
        const val CONNECT_WIFI_FAIL = 1
        const val CONFIG_NETWORK_FAIL = 2
        const val DOWNLOAD_FAIL = 3
        const val UPGRADE_FAIL = 4
        const val WIFI_NOT_FOUND = 5
        const val WIFI_PWD_ERROR = 6
        const val WIFI_REFUSE_JOIN = 7

        const val BLE_ERROR = 100
    }

    /**
     * Codes from the UpperDeviceUpgradeState characteristic, which is a plain integer and not
     * JSON.
     */
    object MasterOtaCode {
        const val START = 1
        const val FAIL = -1
    }

    /**
     * Paired with OtaCode.SUCCESS to tell download, install and completion apart. CONFIG_NETWORK
     * is not mapped.
     */
    object OtaStep {
        const val CONFIG_NETWORK = 1
        const val DOWNLOAD = 2
        const val UPGRADE = 3
        const val DONE = 4
    }

    /**
     * Defaults used where the device gives none or reports AUTO. SHUTTER_INDEX also serves as the
     * lower clamp for an unknown shutter value.
     */
    object CameraParamDefConfig {
        const val EV_VALUE = 0.0
        const val SHUTTER_INDEX = 0
        const val WB_VALUE = 4500.0
        const val ISO_INDEX = 0
        const val FOCUS_FRAME_INDEX = 1
    }

    /**
     * Upgrade type codes written in the OTA trigger JSON. An unknown type is sent as SYSTEM.
     */
    enum class OtaUpgradeTypeRule(
        val type: OtaDataEnum.UpgradeType,
        val value: Int
    ) {
        SYSTEM(OtaDataEnum.UpgradeType.SYSTEM, 1),
        IQ(OtaDataEnum.UpgradeType.IQ, 2);

        companion object {
            fun fromType(type: OtaDataEnum.UpgradeType): OtaUpgradeTypeRule {
                return values().firstOrNull { it.type == type } ?: SYSTEM
            }
        }
    }

    companion object {
        /**
         * A characteristic value meaning the RTSP stream is not running, rather than an
         * orientation.
         */
        private const val RTSP_NOT_WORK_VALUE = "-1"
        private const val FACTORY_RESET_VALUE = "1"
        /**
         * Always written in upper case, but isCameraParamAuto compares it case-insensitively, so a
         * device "auto" is also recognised.
         */
        private const val CAMERA_PARAM_AUTO = "AUTO"
        /**
         * Side lengths of the square focus-frame sizes, in the same order as the SMALL, MEDIUM and
         * LARGE states.
         */
        private const val FOCUS_FRAME_SIZE_L = 1440
        private const val FOCUS_FRAME_SIZE_M = 720
        private const val FOCUS_FRAME_SIZE_S = 360
        private const val DEFAULT_RTSP_ADDRESS = "rtsp://192.168.10.1:8554/live"

        /**
         * A companion function, so other classes can use the same AUTO check without an instance.
         */
        fun isCameraParamAuto(param: String): Boolean {
            return param.equals(CAMERA_PARAM_AUTO, true)
        }
    }
}

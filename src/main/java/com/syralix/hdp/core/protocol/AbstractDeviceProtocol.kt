/*
 * Gives device protocols a shared set of command descriptors and a way to look commands up by key.
 * Each descriptor is an open property that subclasses may override, and getAllCmd finds them all
 * by reflection once and caches them. Key lookup and the camera-parameter entity factories sit on
 * top of that cache. The DTO creation and parsing hooks return null or an empty list here, and
 * subclasses replace them with real behaviour. RtspOrientationRule converts between RTSP
 * orientations and their string codes.
 */
package com.syralix.hdp.core.protocol

import android.util.Log

import com.syralix.hdp.base.BaseDeviceStrategy
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.core.cmd.CmdProtocol.CameraParam.IrregularList
import com.syralix.hdp.core.cmd.CmdProtocol.CameraParam.RegularList
import com.syralix.hdp.core.cmd.CmdProtocol.CameraParam.StateList
import com.syralix.hdp.core.cmd.CmdProtocol.Common
import com.syralix.hdp.core.cmd.CmdProtocol.Mic
import com.syralix.hdp.core.cmd.CmdProtocol.Network
import com.syralix.hdp.core.cmd.CmdProtocol.Protocol
import com.syralix.hdp.core.cmd.CmdProtocol.Register
import com.syralix.hdp.core.cmd.CmdProtocol.Scene
import com.syralix.hdp.core.cmd.CmdProtocol.ScreenControl
import com.syralix.hdp.core.cmd.CmdProtocol.System
import com.syralix.hdp.core.cmd.CmdProtocol.Toning
import com.syralix.hdp.core.cmd.CmdProtocol.Upgrade
import com.syralix.hdp.data.dto.AbstractDataTransObj
import com.syralix.hdp.data.entity.DeviceDataEntity
import com.syralix.hdp.data.entity.ParamDataEnum
import com.syralix.hdp.data.entity.SystemDataEnum.RtspOrientation

import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties
import kotlin.reflect.jvm.isAccessible

abstract class AbstractDeviceProtocol : BaseDeviceStrategy(),
    IDeviceProtocolStrategy {
    /**
     * Cache filled on the first getAllCmd call; it is never cleared or reset.
     */
    private val cmdProtocolList = arrayListOf<CmdProtocol>()
    /**
     * Because these are open, reflection in getAllCmd calls each property's getter on the concrete
     * object, so a subclass override is what lands in the cache.
     */
    open val common = Common()
    open val sdkVersion = Protocol.SdkVersion()
    open val deviceRegister = Register.DeviceRegister()
    open val deviceInfo = System.DeviceInfo()
    open val deviceName = System.DeviceName()
    open val deviceSN = System.DeviceSN()
    open val deviceModel = System.DeviceModel()
    open val deviceVersion = System.DeviceVersion()
    open val deviceSystemVersion = System.DeviceSystemVersion()
    open val deviceIqVersion = System.DeviceIqVersion()
    open val deviceState = System.DeviceState()
    open val deviceMemory = System.DeviceMemory()
    open val deviceIP = System.DeviceIP()
    open val deviceMAC = System.DeviceMAC()
    open val deviceBle = System.DeviceBle()
    open val deviceBootTime = System.DeviceBootTime()
    open val statusInfo = System.StatusInfo()
    open val apInfo = System.ApInfo()
    open val rtspInfo = System.RtspInfo()
    open val rtspAddress = System.RtspAddress()
    open val rtspAddressRetry = System.RtspAddressRetry()
    open val rtspOrientation = System.RtspOrientation()
    open val stopRtspPull = System.StopRtspPull()
    open val screenResolution = System.ScreenResolution()
    open val factoryReset = System.FactoryReset()
    open val deviceRename = System.DeviceRename()
    open val zoom = RegularList.Zoom()
    open val wb = RegularList.WB()
    open val ev = RegularList.EV()
    open val contrast = RegularList.Contrast()
    open val saturation = RegularList.Saturation()
    open val sharpness = RegularList.Sharpness()
    open val aperture = IrregularList.Aperture()
    open val focusMode = IrregularList.FocusMode()
    open val shutter = IrregularList.Shutter()
    open val iso = IrregularList.ISO()
    open val hdr = StateList.HDR()
    open val faceAE = StateList.FaceAE()
    open val faceAF = StateList.FaceAF()
    open val antiFlicker = StateList.AntiFlicker()
    open val exposureLock = StateList.ExposureLock()
    open val focusFrame = StateList.FocusFrame()
    open val deviceUpgradeInfo = Upgrade.DeviceUpgradeInfo()
    open val deviceSystemUpgradeInfo = Upgrade.DeviceSystemUpgradeInfo()
    open val deviceIqUpgradeInfo = Upgrade.DeviceIqUpgradeInfo()
    open val deviceUpgradeTrigger = Upgrade.DeviceUpgradeTrigger()
    open val deviceUpgradeState = Upgrade.DeviceUpgradeState()
    open val upperDeviceUpgradeState = Upgrade.UpperDeviceUpgradeState()
    open val netInfo = Network.NetState()
    open val netScan = Network.NetScan()
    open val netConnect = Network.NetConnect()
    open val micInfo = Mic.MicInfo()
    open val micVolume = Mic.MicVolume()
    open val micState = Mic.MicState()
    open val sceneTemplate = Scene.SceneTemplate()
    open val toningTemplatePreset = Toning.ToningTemplatePreset()
    open val toningTemplateCustom = Toning.ToningTemplateCustom()
    open val toningColor = Toning.ToningColor()
    open val keyEvent = ScreenControl.KeyEvent()
    open val touchEvent = ScreenControl.TouchEvent()

    /**
     * If reflection finds no CmdProtocol properties, the cache stays empty and the scan runs again
     * on every call.
     */
    override fun getAllCmd(): List<CmdProtocol> {
        // Only the first call that finds something fills the list, so every later call returns
        // that same list.
        if (cmdProtocolList.isNullOrEmpty()) {
            // Collects every member property of the concrete class that holds a CmdProtocol
            cmdProtocolList.addAll(this::class.memberProperties.toList().run {
                // Holds every non-null property value of any type; the later filterIsInstance
                // keeps only CmdProtocol objects, so fields such as the cache itself are dropped.
                val result = arrayListOf<Any>()
                forEach { property ->
                    @Suppress("UNCHECKED_CAST")
                    (property as? KProperty1<Any, *>)?.run {
                        // Needed so get can read private properties as well as public ones.
                        isAccessible = true
                        get(this@AbstractDeviceProtocol)
                    }?.run {
                        result.add(this)
                    }
                }
                return@run result
            }.filterIsInstance(CmdProtocol::class.java))
        }
        return cmdProtocolList
    }

    /**
     * Pairs fifteen camera-parameter commands with the support flag from compatManager; focusFrame
     * is not a key, so looking it up returns null, the same as a null support flag.
     */
    override fun getSupportCameraParamCmdMap(): Map<CmdProtocol.CameraParam, Boolean?> {
        compatManager.let {
            return mapOf(
                Pair(zoom, it.isSupportZoom()), Pair(wb, it.isSupportWB()), Pair(ev, it.isSupportEV()),
                Pair(contrast, it.isSupportContrast()), Pair(saturation, it.isSupportSaturation()), Pair(sharpness, it.isSupportSharpness()),
                Pair(aperture, it.isSupportAperture()), Pair(focusMode, it.isSupportFocusMode()), Pair(antiFlicker, it.isSupportAntiFlicker()),
                Pair(shutter, it.isSupportShutter()), Pair(iso, it.isSupportISO()),
                Pair(hdr, it.isSupportHDR()), Pair(faceAE, it.isSupportFaceAE()), Pair(faceAF, it.isSupportFaceAF()), Pair(exposureLock, it.isSupportExposureLock())
            )
        }
    }

    /**
     * Builds a new default entity of the DeviceDataEntity camera-parameter subtype that matches
     * the command's subtype, e.g. an IrregularList.ISO command gives
     * CameraParam.IrregularList.ISO(). The nested when expressions have no else branch, so each
     * branch must cover every subtype for this to compile.
     */
    fun createCameraParamDataEntityByCmdProtocol(cmdProtocol: CmdProtocol.CameraParam): DeviceDataEntity.CameraParam {
        Log.d(TAG, "createCameraParamDataEntityByCmdProtocol: cmdProtocol = $cmdProtocol")
        return when (cmdProtocol) {
            is RegularList -> {
                when (cmdProtocol) {
                    is RegularList.Zoom -> {
                        DeviceDataEntity.CameraParam.RegularList.Zoom()
                    }

                    is RegularList.WB -> {
                        DeviceDataEntity.CameraParam.RegularList.WB()
                    }

                    is RegularList.EV -> {
                        DeviceDataEntity.CameraParam.RegularList.EV()
                    }

                    is RegularList.Contrast -> {
                        DeviceDataEntity.CameraParam.RegularList.Contrast()
                    }

                    is RegularList.Saturation -> {
                        DeviceDataEntity.CameraParam.RegularList.Saturation()
                    }

                    is RegularList.Sharpness -> {
                        DeviceDataEntity.CameraParam.RegularList.Sharpness()
                    }
                }
            }

            is IrregularList -> {
                when (cmdProtocol) {
                    is IrregularList.Aperture -> {
                        DeviceDataEntity.CameraParam.IrregularList.Aperture()
                    }

                    is IrregularList.FocusMode -> {
                        DeviceDataEntity.CameraParam.IrregularList.FocusMode()
                    }

                    is IrregularList.Shutter -> {
                        DeviceDataEntity.CameraParam.IrregularList.Shutter()
                    }

                    is IrregularList.ISO -> {
                        DeviceDataEntity.CameraParam.IrregularList.ISO()
                    }
                }
            }

            is StateList -> {
                when (cmdProtocol) {
                    is StateList.HDR -> {
                        DeviceDataEntity.CameraParam.StateList.HDR()
                    }

                    is StateList.FaceAE -> {
                        DeviceDataEntity.CameraParam.StateList.FaceAE()
                    }

                    is StateList.FaceAF -> {
                        DeviceDataEntity.CameraParam.StateList.FaceAF()
                    }

                    is StateList.AntiFlicker -> {
                        DeviceDataEntity.CameraParam.StateList.AntiFlicker()
                    }

                    is StateList.ExposureLock -> {
                        DeviceDataEntity.CameraParam.StateList.ExposureLock()
                    }

                    is StateList.FocusFrame -> {
                        DeviceDataEntity.CameraParam.StateList.FocusFrame()
                    }
                }
            }
        }
    }

    /**
     * Returns null when no command has this key or when the matching command is not a camera
     * parameter. For example, the key of the deviceName command gives null, while the key of zoom
     * gives a new RegularList.Zoom entity.
     */
    fun createCameraParamDataEntityByCmdString(cmdString: String): DeviceDataEntity.CameraParam? {
        Log.d(TAG, "createCameraParamDataEntityByCmdString: cmdString = $cmdString")
        var cameraparamDataEntity: DeviceDataEntity.CameraParam? = null
        val cmdProtocol = getCmdProtocolByKey(cmdString)
        if (cmdProtocol is CmdProtocol.CameraParam) {
            cameraparamDataEntity = createCameraParamDataEntityByCmdProtocol(cmdProtocol)
        }
        return cameraparamDataEntity
    }

    /**
     * Returns null here; subclasses override it to build a set request from the value and auto
     * state.
     */
    override fun createCameraParamSetCmdDto(
        cmdProtocol: CmdProtocol.CameraParam, cur: Number, autoState: ParamDataEnum.AutoState
    ): AbstractDataTransObj? {
        return null
    }

    /**
     * Returns null here; subclasses that support querying a command override it.
     */
    override fun createGetCmdDto(cmdProtocol: CmdProtocol): AbstractDataTransObj? {
        return null
    }

    /**
     * Returns null here; subclasses override it to read several camera parameters in one request.
     */
    override fun createMultiCameraParamGetCmdDto(): AbstractDataTransObj? {
        return null
    }

    /**
     * Returns null here, so by default no notification string maps to a command.
     */
    override fun getNotifyCmd(notify: String): CmdProtocol? {
        return null
    }

    /**
     * Does a linear search over the cached commands by key; if two commands share a key, the first
     * one in the cache is returned.
     */
    fun getCmdProtocolByKey(key: String): CmdProtocol? {
        val cmdProtocol = getAllCmd().find { it.key == key }
        Log.d(TAG, "getCmdProtocolByCmdString: key = $key, cmdProtocol = $cmdProtocol")
        return cmdProtocol
    }

    /**
     * Returns null here; subclasses override it to turn a response into a data entity.
     */
    override fun parseResponseCmdDto(cmdProtocol: CmdProtocol, response: String, responseType: ResponseType): DeviceDataEntity? {
        return null
    }

    /**
     * Returns an empty list here, so by default a notification produces no entities.
     */
    override fun parseNotifyCmdDto(cmdProtocol: CmdProtocol, notification: String): List<DeviceDataEntity?> {
        return emptyList()
    }

    /**
     * Each RTSP orientation is paired with its string code, "0" to "3", in steps of 90 degrees.
     */
    enum class RtspOrientationRule(val orientation: RtspOrientation, val value: String) {
        D_0(RtspOrientation.D_0, "0"), D_90(RtspOrientation.D_90, "1"),
        D_180(RtspOrientation.D_180, "2"), D_270(RtspOrientation.D_270, "3");

        companion object {
            /**
             * An unknown code falls back to D_0. For example, "2" gives D_180, but "5" and "" both
             * give D_0.
             */
            fun fromValue(value: String): RtspOrientationRule {
                return values().find { it.value == value } ?: D_0
            }

            /**
             * Every RtspOrientation named in the table finds its own entry; any other value falls
             * back to D_0.
             */
            fun fromOrientation(orientation: RtspOrientation): RtspOrientationRule {
                return values().find { it.orientation == orientation } ?: D_0
            }
        }
    }
}

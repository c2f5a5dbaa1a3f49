/*
 * Supplies a base device service whose shown strategy operations all do nothing: each getter
 * returns null, each command returns false, and each list query returns an empty list. A subclass
 * for a concrete device overrides only what that device supports, and callers read null or false
 * as no value or no action. The mapper, poster and protocol hooks start as null. Of these, only
 * protocol is read here: getCameraParamCmdMapFunc uses its command values as keys to bound getter
 * references, so a caller can look up a camera-parameter command and reach the matching getter.
 */
package com.syralix.hdp.core.service

import com.syralix.common.data.TransferableMotionEvent
import com.syralix.hdp.base.BaseDeviceStrategy
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.core.mapper.AbstractDeviceMapper
import com.syralix.hdp.core.poster.AbstractDevicePoster
import com.syralix.hdp.core.protocol.AbstractDeviceProtocol
import com.syralix.hdp.data.entity.DeviceDataEntity
import com.syralix.hdp.data.entity.OtaDataEnum
import com.syralix.hdp.data.entity.ParamDataEnum
import com.syralix.hdp.data.entity.SystemDataEnum
import com.syralix.hdp.device.HollyDevice
import kotlin.reflect.KFunction

/**
 * Keeps the HollyDevice passed in as an open property, so a subclass can override it. All the
 * defaults below ignore it.
 */
abstract class AbstractDeviceService(open val hollyDevice: HollyDevice) : BaseDeviceStrategy(),
    IDeviceServiceStrategy {

    /**
     * Null unless a subclass overrides it. Nothing in this class reads it.
     */
    open val mapper: AbstractDeviceMapper? = null

    /**
     * Null unless a subclass overrides it. Nothing in this class reads it.
     */
    open val poster: AbstractDevicePoster? = null

    /**
     * This is the only hook read here. While it stays null, getCameraParamCmdMapFunc returns an
     * empty map, so no camera-parameter command can be resolved to a getter.
     */
    open val protocol: AbstractDeviceProtocol? = null

    /**
     * The declared element type is nullable, so overrides may put null entries in the list. The
     * default returns an empty list, not null.
     */
    override suspend fun initDeviceData(): List<DeviceDataEntity?> {
        return emptyList<DeviceDataEntity>()
    }

    /**
     * Stays false unless overridden, so a caller that gates on this check never sees the base
     * service as initialised.
     */
    override fun isDeviceDataInitSuccess(): Boolean {
        return false
    }

    /**
     * The return type is a nullable Boolean, so null here is a third state, distinct from a
     * definite false.
     */
    override suspend fun checkIsFactoryResetRunning(): Boolean? {
        return null
    }

    /**
     * Every System, Network, Scene, Toning and Upgrade getter from here down returns null, meaning
     * the device gave no value.
     */
    override suspend fun getDeviceState(): DeviceDataEntity.System.DeviceState? {
        return null
    }

    override suspend fun getDeviceIqVersion(): DeviceDataEntity.System.DeviceIqVersion? {
        return null
    }

    override suspend fun getDeviceSystemVersion(): DeviceDataEntity.System.DeviceSystemVersion? {
        return null
    }

    override suspend fun getDeviceName(): DeviceDataEntity.System.DeviceName? {
        return null
    }

    override suspend fun getDeviceSN(): DeviceDataEntity.System.DeviceSN? {
        return null
    }

    override suspend fun getDeviceModel(): DeviceDataEntity.System.DeviceModel? {
        return null
    }

    override suspend fun getDeviceMAC(): DeviceDataEntity.System.DeviceMAC? {
        return null
    }

    override suspend fun getDeviceIP(): DeviceDataEntity.System.DeviceIP? {
        return null
    }

    override suspend fun getDeviceBootTime(): DeviceDataEntity.System.DeviceBootTime? {
        return null
    }

    override suspend fun getScreenResolution(): DeviceDataEntity.System.ScreenResolution? {
        return null
    }

    override suspend fun getDeviceBle(): DeviceDataEntity.System.DeviceBle? {
        return null
    }

    override suspend fun getDeviceMemory(): DeviceDataEntity.System.DeviceMemory? {
        return null
    }

    override suspend fun getApInfo(): DeviceDataEntity.System.ApInfo? {
        return null
    }

    override suspend fun getNetState(): DeviceDataEntity.Network.NetState? {
        return null
    }

    override suspend fun getSceneTemplateList(): DeviceDataEntity.Scene.SceneTemplateList? {
        return null
    }

    override suspend fun getToningTemplateList(): DeviceDataEntity.Toning.ToningTemplateList? {
        return null
    }

    override suspend fun getToningColor(): DeviceDataEntity.Toning.ToningTemplate? {
        return null
    }

    override suspend fun getUpperDeviceUpgradeState(): DeviceDataEntity.Upgrade.DeviceUpgradeState? {
        return null
    }

    override suspend fun getDeviceIqUpgradeInfo(): DeviceDataEntity.Upgrade.DeviceIqUpgradeInfo? {
        return null
    }

    override suspend fun getDeviceUpgradeState(): DeviceDataEntity.Upgrade.DeviceUpgradeState? {
        return null
    }

    override suspend fun getDeviceSystemUpgradeInfo(): DeviceDataEntity.Upgrade.DeviceSystemUpgradeInfo? {
        return null
    }

    /**
     * Command-style methods report success as a Boolean. The default false means the request was
     * not carried out, whatever argument is passed.
     */
    override suspend fun setDeviceRegisterResult(registerResult: DeviceDataEntity.Register.DeviceRegisterResult): Boolean {
        return false
    }

    override suspend fun notifySelfSdkVersion(): Boolean {
        return false
    }

    override suspend fun setRtspOrientation(orientation: SystemDataEnum.RtspOrientation): Boolean {
        return false
    }

    override suspend fun getRtspOrientation(): DeviceDataEntity.System.RtspOrientation? {
        return null
    }

    override suspend fun getRtspAddress(): DeviceDataEntity.System.RtspAddress? {
        return null
    }

    /**
     * The retry variant has the same result type as getRtspAddress. By default it also returns
     * null, so a caller gets nothing from falling back to it.
     */
    override suspend fun getRtspAddressRetry(): DeviceDataEntity.System.RtspAddress? {
        return null
    }

    override suspend fun getRtspState(): DeviceDataEntity.System.RtspState? {
        return null
    }

    override suspend fun stopRtspPull(): Boolean {
        return false
    }

    override suspend fun resetFactoryData(): Boolean {
        return false
    }

    override suspend fun renameDevice(name: String): Boolean {
        return false
    }

    /**
     * The setters taking a Double value (zoom, white balance, EV, contrast, saturation, sharpness)
     * match the RegularList types their getters return. Each also takes an AutoState and returns
     * false by default.
     */
    override suspend fun setZoom(curValue: Double, autoState: ParamDataEnum.AutoState): Boolean {
        return false
    }

    override suspend fun setWB(curValue: Double, autoState: ParamDataEnum.AutoState): Boolean {
        return false
    }

    override suspend fun setEV(curValue: Double, autoState: ParamDataEnum.AutoState): Boolean {
        return false
    }

    override suspend fun setContrast(curValue: Double, autoState: ParamDataEnum.AutoState): Boolean {
        return false
    }

    override suspend fun setSaturation(curValue: Double, autoState: ParamDataEnum.AutoState): Boolean {
        return false
    }

    override suspend fun setSharpness(curValue: Double, autoState: ParamDataEnum.AutoState): Boolean {
        return false
    }

    /**
     * The setters taking an Int index (aperture, focus mode, shutter, ISO) match IrregularList
     * getters. HDR, face AE/AF, anti-flicker and exposure lock match StateList getters. All of
     * them ignore both arguments and return false.
     */
    override suspend fun setAperture(curIndex: Int, autoState: ParamDataEnum.AutoState): Boolean {
        return false
    }

    override suspend fun setFocusMode(curIndex: Int, autoState: ParamDataEnum.AutoState): Boolean {
        return false
    }

    override suspend fun setShutter(curIndex: Int, autoState: ParamDataEnum.AutoState): Boolean {
        return false
    }

    override suspend fun setISO(curIndex: Int, autoState: ParamDataEnum.AutoState): Boolean {
        return false
    }

    override suspend fun setHDR(curIndex: Int, autoState: ParamDataEnum.AutoState): Boolean {
        return false
    }

    override suspend fun setFaceAE(curIndex: Int, autoState: ParamDataEnum.AutoState): Boolean {
        return false
    }

    override suspend fun setFaceAF(curIndex: Int, autoState: ParamDataEnum.AutoState): Boolean {
        return false
    }

    override suspend fun setAntiFlicker(
        curIndex: Int,
        autoState: ParamDataEnum.AutoState
    ): Boolean {
        return false
    }

    override suspend fun setExposureLock(
        curIndex: Int,
        autoState: ParamDataEnum.AutoState
    ): Boolean {
        return false
    }

    /**
     * Unlike the other camera setters, this takes the whole FocusFrame entity rather than a value
     * or index.
     */
    override suspend fun setFocusFrame(focusFrame: DeviceDataEntity.CameraParam.StateList.FocusFrame): Boolean {
        return false
    }

    /**
     * Each camera-parameter getter returns null by default. The fourteen getters referenced in
     * getCameraParamCmdMapFunc dispatch to these unless a subclass overrides them.
     */
    override suspend fun getZoom(): DeviceDataEntity.CameraParam.RegularList.Zoom? {
        return null
    }

    override suspend fun getWB(): DeviceDataEntity.CameraParam.RegularList.WB? {
        return null
    }

    override suspend fun getEV(): DeviceDataEntity.CameraParam.RegularList.EV? {
        return null
    }

    override suspend fun getContrast(): DeviceDataEntity.CameraParam.RegularList.Contrast? {
        return null
    }

    override suspend fun getSaturation(): DeviceDataEntity.CameraParam.RegularList.Saturation? {
        return null
    }

    override suspend fun getSharpness(): DeviceDataEntity.CameraParam.RegularList.Sharpness? {
        return null
    }

    override suspend fun getAperture(): DeviceDataEntity.CameraParam.IrregularList.Aperture? {
        return null
    }

    override suspend fun getFocusMode(): DeviceDataEntity.CameraParam.IrregularList.FocusMode? {
        return null
    }

    override suspend fun getShutter(): DeviceDataEntity.CameraParam.IrregularList.Shutter? {
        return null
    }

    override suspend fun getISO(): DeviceDataEntity.CameraParam.IrregularList.ISO? {
        return null
    }

    override suspend fun getHDR(): DeviceDataEntity.CameraParam.StateList.HDR? {
        return null
    }

    override suspend fun getFaceAE(): DeviceDataEntity.CameraParam.StateList.FaceAE? {
        return null
    }

    override suspend fun getFaceAF(): DeviceDataEntity.CameraParam.StateList.FaceAF? {
        return null
    }

    override suspend fun getAntiFlicker(): DeviceDataEntity.CameraParam.StateList.AntiFlicker? {
        return null
    }

    override suspend fun getExposureLock(): DeviceDataEntity.CameraParam.StateList.ExposureLock? {
        return null
    }

    override suspend fun getFocusFrame(): DeviceDataEntity.CameraParam.StateList.FocusFrame? {
        return null
    }

    /**
     * The element type is non-null here, unlike getAllSystemData. An empty list means no camera
     * parameters were read.
     */
    override suspend fun getAllCameraParamData(): List<DeviceDataEntity.CameraParam> {
        return emptyList<DeviceDataEntity.CameraParam>()
    }

    /**
     * The declared element type allows null entries, although the default list is simply empty.
     */
    override suspend fun getAllSystemData(): List<DeviceDataEntity.System?> {
        return emptyList<DeviceDataEntity.System>()
    }

    /**
     * This overload takes only the upgrade type.
     */
    override suspend fun triggerOtaUpgrade(upgradeType: OtaDataEnum.UpgradeType): Boolean {
        return false
    }

    /**
     * This overload also carries network name, password and capabilities strings. It ignores them
     * all and returns false.
     */
    override suspend fun triggerOtaUpgrade(
        upgradeType: OtaDataEnum.UpgradeType,
        ssid: String,
        pwd: String,
        capabilities: String
    ): Boolean {
        return false
    }

    override suspend fun getMicInfoList(): DeviceDataEntity.Mic.MicInfoList? {
        return null
    }

    /**
     * A false result reports that no scan was started.
     */
    override suspend fun netScan(): Boolean {
        return false
    }

    /**
     * This returns false for any ssid, pwd, uuid, id or isNew combination.
     */
    override suspend fun netConnect(
        ssid: String,
        pwd: String,
        uuid: String,
        id: Int,
        isNew: Boolean
    ): Boolean {
        return false
    }

    override suspend fun setMicVolume(curValue: Double, index: Int): Boolean {
        return false
    }

    /**
     * The template id may be null when selecting, but deleting requires a non-null id. Scene ids
     * are Long, while toning ids below are Int.
     */
    override suspend fun selectSceneTemplate(templateId: Long?): Boolean {
        return false
    }

    override suspend fun deleteSceneTemplate(templateId: Long): Boolean {
        return false
    }

    override suspend fun createSceneTemplate(): Boolean {
        return false
    }

    override suspend fun selectToningTemplate(templateId: Int?): Boolean {
        return false
    }

    override suspend fun deleteToningTemplate(templateId: Int): Boolean {
        return false
    }

    override suspend fun createToningTemplate(template: DeviceDataEntity.Toning.ToningTemplate): Boolean {
        return false
    }

    /**
     * This shares its ToningTemplate parameter type with createToningTemplate and getToningColor.
     * By default it returns false.
     */
    override suspend fun setToningColor(template: DeviceDataEntity.Toning.ToningTemplate): Boolean {
        return false
    }

    override suspend fun sendKeyEvent(event: SystemDataEnum.KeyEvent): Boolean {
        return false
    }

    override suspend fun sendTouchEvent(event: TransferableMotionEvent): Boolean {
        return false
    }

    /**
     * Written as an expression body, but it behaves like the other defaults: false, meaning
     * nothing was set.
     */
    override suspend fun setNotify(): Boolean = false

    // Maps each camera parameter command to the getter that reads it; empty when no protocol is set.
    fun getCameraParamCmdMapFunc():
            Map<CmdProtocol.CameraParam, KFunction<DeviceDataEntity.CameraParam?>> {
        // A new map is built on every call. Each value is a reference bound to this instance, so
        // it runs the subclass override through normal dispatch. The referenced getters are
        // suspend functions, so a caller must use callSuspend from a coroutine rather than call.
        // If the protocol gives two parameters equal command values, mapOf keeps the later pair.
        // For example, if zoom and wb shared one value, the key would map to getWB. With protocol
        // null, the elvis operator yields emptyMap().
        return protocol?.let { protocol ->
            mapOf<CmdProtocol.CameraParam, KFunction<DeviceDataEntity.CameraParam?>>(
                protocol.zoom to ::getZoom,
                protocol.wb to ::getWB,
                protocol.ev to ::getEV,
                protocol.contrast to ::getContrast,
                protocol.saturation to ::getSaturation,
                protocol.sharpness to ::getSharpness,
                protocol.aperture to ::getAperture,
                protocol.focusMode to ::getFocusMode,
                protocol.antiFlicker to ::getAntiFlicker,
                protocol.shutter to ::getShutter,
                protocol.iso to ::getISO,
                protocol.hdr to ::getHDR,
                protocol.faceAE to ::getFaceAE,
                protocol.faceAF to ::getFaceAF,
            )
        } ?: emptyMap()
    }
}

/*
 * Declares the device operations a backend must supply, grouped into system, camera parameter,
 * upgrade, register, network, microphone, toning and template sections. Reads return nullable
 * types nested in DeviceDataEntity, so null is a possible outcome of any query. Commands return
 * only a Boolean, with no error detail. The interface itself fixes no order of calls.
 */
package com.syralix.hdp.core.service

import com.syralix.common.data.TransferableMotionEvent
import com.syralix.hdp.data.entity.DeviceDataEntity
import com.syralix.hdp.data.entity.DeviceDataEntity.CameraParam
import com.syralix.hdp.data.entity.DeviceDataEntity.Mic
import com.syralix.hdp.data.entity.DeviceDataEntity.Network
import com.syralix.hdp.data.entity.DeviceDataEntity.Scene
import com.syralix.hdp.data.entity.DeviceDataEntity.System
import com.syralix.hdp.data.entity.DeviceDataEntity.Toning
import com.syralix.hdp.data.entity.DeviceDataEntity.Upgrade
import com.syralix.hdp.data.entity.OtaDataEnum
import com.syralix.hdp.data.entity.ParamDataEnum
import com.syralix.hdp.data.entity.SystemDataEnum

/**
 * Every member except isDeviceDataInitSuccess is suspend, so callers need a coroutine scope for
 * all but that one check.
 */
interface IDeviceServiceStrategy {
    /**
     * 设备数据是否初始化成功
     */
    fun isDeviceDataInitSuccess(): Boolean

    /**
     * 生成初始设备数据
     */
    suspend fun initDeviceData(): List<DeviceDataEntity?>

    // ============================== SYSTEM ==============================
    suspend fun setNotify(): Boolean
    suspend fun notifySelfSdkVersion(): Boolean
    /**
     * The list's elements are nullable System entries, so callers must skip nulls;
     * getAllCameraParamData, by contrast, returns a list whose element type is non-null.
     */
    suspend fun getAllSystemData(): List<System?>
    /**
     * Each single-item getter from here on returns a nullable entity, so callers must handle null
     * apart from whatever the entity holds.
     */
    suspend fun getDeviceState(): System.DeviceState?
    suspend fun getRtspAddress(): System.RtspAddress?
    suspend fun getRtspState(): System.RtspState?

    suspend fun getDeviceName(): System.DeviceName?
    suspend fun getDeviceSystemVersion(): System.DeviceSystemVersion?
    suspend fun getDeviceIqVersion(): System.DeviceIqVersion?
    suspend fun getDeviceModel(): System.DeviceModel?
    suspend fun getDeviceSN(): System.DeviceSN?
    suspend fun getDeviceMAC(): System.DeviceMAC?
    suspend fun getScreenResolution(): System.ScreenResolution?
    suspend fun getDeviceBle(): System.DeviceBle?
    suspend fun getDeviceMemory(): System.DeviceMemory?
    suspend fun getRtspOrientation(): System.RtspOrientation?
    suspend fun getDeviceBootTime(): System.DeviceBootTime?

    suspend fun getDeviceIP(): System.DeviceIP?
    suspend fun getApInfo(): System.ApInfo?

    suspend fun setRtspOrientation(orientation: SystemDataEnum.RtspOrientation): Boolean
    suspend fun sendKeyEvent(event: SystemDataEnum.KeyEvent): Boolean
    /**
     * Touch input arrives as one TransferableMotionEvent, while key input uses the
     * SystemDataEnum.KeyEvent values; both report only success or failure.
     */
    suspend fun sendTouchEvent(event: TransferableMotionEvent): Boolean
    suspend fun resetFactoryData(): Boolean
    /**
     * The nullable Boolean gives three outcomes: true, false, or null when no answer is available.
     */
    suspend fun checkIsFactoryResetRunning(): Boolean?
    suspend fun stopRtspPull(): Boolean

    suspend fun renameDevice(name: String): Boolean

    // ============================== CAMERA PARAMS ==============================
    suspend fun getAllCameraParamData(): List<CameraParam>
    /**
     * The focus frame is set by passing a whole entity, unlike the other camera parameters, which
     * are set by an index or a number plus an AutoState.
     */
    suspend fun getFocusFrame(): CameraParam.StateList.FocusFrame?
    suspend fun setFocusFrame(focusFrame: CameraParam.StateList.FocusFrame): Boolean
    /**
     * IrregularList parameters (focus mode, ISO, shutter, aperture) are set by an Int curIndex
     * into their list; for example, setISO(2, state) selects the third entry.
     */
    suspend fun getFocusMode(): CameraParam.IrregularList.FocusMode?
    suspend fun setFocusMode(curIndex: Int, autoState: ParamDataEnum.AutoState): Boolean
    /**
     * RegularList parameters (zoom, EV, WB, saturation, contrast, sharpness) are set by a Double
     * curValue instead of an index.
     */
    suspend fun getZoom(): CameraParam.RegularList.Zoom?
    suspend fun setZoom(curValue: Double, autoState: ParamDataEnum.AutoState): Boolean
    suspend fun getEV(): CameraParam.RegularList.EV?
    suspend fun setEV(curValue: Double, autoState: ParamDataEnum.AutoState): Boolean
    /**
     * StateList parameters other than the focus frame (HDR, anti-flicker, exposure lock, face AE
     * and AF) are set by an Int curIndex, like the IrregularList ones.
     */
    suspend fun getHDR(): CameraParam.StateList.HDR?
    suspend fun setHDR(curIndex: Int, autoState: ParamDataEnum.AutoState): Boolean
    suspend fun getISO(): CameraParam.IrregularList.ISO?
    suspend fun setISO(curIndex: Int, autoState: ParamDataEnum.AutoState): Boolean
    suspend fun getShutter(): CameraParam.IrregularList.Shutter?
    suspend fun setShutter(curIndex: Int, autoState: ParamDataEnum.AutoState): Boolean
    suspend fun getAperture(): CameraParam.IrregularList.Aperture?
    suspend fun setAperture(curIndex: Int, autoState: ParamDataEnum.AutoState): Boolean
    suspend fun getWB(): CameraParam.RegularList.WB?
    suspend fun setWB(curValue: Double, autoState: ParamDataEnum.AutoState): Boolean
    suspend fun getSaturation(): CameraParam.RegularList.Saturation?
    suspend fun setSaturation(curValue: Double, autoState: ParamDataEnum.AutoState): Boolean
    suspend fun getContrast(): CameraParam.RegularList.Contrast?
    suspend fun setContrast(curValue: Double, autoState: ParamDataEnum.AutoState): Boolean
    suspend fun getSharpness(): CameraParam.RegularList.Sharpness?
    suspend fun setSharpness(curValue: Double, autoState: ParamDataEnum.AutoState): Boolean
    suspend fun getAntiFlicker(): CameraParam.StateList.AntiFlicker?
    suspend fun setAntiFlicker(curIndex: Int, autoState: ParamDataEnum.AutoState): Boolean
    suspend fun getExposureLock(): CameraParam.StateList.ExposureLock?
    suspend fun setExposureLock(curIndex: Int, autoState: ParamDataEnum.AutoState): Boolean
    suspend fun getFaceAE(): CameraParam.StateList.FaceAE?
    suspend fun setFaceAE(curIndex: Int, autoState: ParamDataEnum.AutoState): Boolean
    /**
     * Each camera getter returns its concrete subtype, so a setter's argument shape can be read
     * from the matching getter's return type.
     */
    suspend fun getFaceAF(): CameraParam.StateList.FaceAF?
    suspend fun setFaceAF(curIndex: Int, autoState: ParamDataEnum.AutoState): Boolean

    // ============================== ERGODIC ==============================
    suspend fun getDeviceUpgradeState(): Upgrade.DeviceUpgradeState?

    // ============================== OTA UPGRADE ==============================
    suspend fun getUpperDeviceUpgradeState(): Upgrade.DeviceUpgradeState?
    suspend fun getDeviceSystemUpgradeInfo(): Upgrade.DeviceSystemUpgradeInfo?
    suspend fun getDeviceIqUpgradeInfo(): Upgrade.DeviceIqUpgradeInfo?

    /**
     * @param upgradeType OTA升级类型，参见[OtaDataEnum.UpgradeType]
     * @param ssid 网络名称
     * @param pwd 网络密码
     * @param capabilities 网络加密方式
     */
    suspend fun triggerOtaUpgrade(
        upgradeType: OtaDataEnum.UpgradeType,
        ssid: String,
        pwd: String,
        capabilities: String
    ): Boolean

    /**
     * This overload omits the network name, password and encryption arguments that the other
     * triggerOtaUpgrade requires.
     */
    suspend fun triggerOtaUpgrade(upgradeType: OtaDataEnum.UpgradeType): Boolean

    // ============================== REGISTER ==============================
    suspend fun setDeviceRegisterResult(registerResult: DeviceDataEntity.Register.DeviceRegisterResult): Boolean

    // ============================== NETWORK ==============================
    suspend fun getNetState(): Network.NetState?
    suspend fun netScan(): Boolean
    /**
     * Takes the network credentials together with a uuid, a numeric id and an isNew flag, and
     * returns only a Boolean.
     */
    suspend fun netConnect(ssid: String, pwd: String, uuid: String, id: Int, isNew: Boolean): Boolean
    /**
     * Returns the same RtspAddress type as getRtspAddress but is declared separately in the
     * network section.
     */
    suspend fun getRtspAddressRetry(): System.RtspAddress?

    // ============================== 人声切换 ==============================
    suspend fun getMicInfoList(): Mic.MicInfoList?

    // ============================== 音频切换 ==============================
    suspend fun setMicVolume(curValue: Double, index: Int = 0): Boolean

    // ============================== 调音 ==============================
    suspend fun getToningColor(): Toning.ToningTemplate?
    suspend fun setToningColor(template: Toning.ToningTemplate): Boolean

    // ============================== Template ==============================
    suspend fun getSceneTemplateList(): Scene.SceneTemplateList?
    suspend fun getToningTemplateList(): Toning.ToningTemplateList?
    suspend fun createSceneTemplate(): Boolean

    /**
     * Toning templates are created from a caller-supplied template, while createSceneTemplate
     * takes no argument.
     */
    suspend fun createToningTemplate(template: Toning.ToningTemplate): Boolean
    /**
     * Scene template ids are Long, and selection accepts null here.
     */
    suspend fun selectSceneTemplate(templateId: Long?): Boolean

    /**
     * Toning template ids are Int, unlike the Long scene ids, so the two kinds of id are not
     * interchangeable.
     */
    suspend fun deleteToningTemplate(templateId: Int): Boolean
    /**
     * As with scene selection, the id may be null, whereas both delete methods require a non-null
     * id.
     */
    suspend fun selectToningTemplate(templateId: Int?): Boolean
    suspend fun deleteSceneTemplate(templateId: Long): Boolean
}

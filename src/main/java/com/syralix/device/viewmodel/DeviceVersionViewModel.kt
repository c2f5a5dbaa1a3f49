/*
 * Implements the IHollyDevOpt device-operation interface on a BaseViewModel so that screen code
 * can reach connection, scanning, camera-parameter, RTSP, template and OTA calls through one view
 * model. Nearly every override forwards straight to super with its arguments unchanged, so
 * behaviour comes from the interface defaults. Only the IQ and system upgrade-info getters add
 * logic: they ask compatManager whether the device supports that upgrade kind and skip the device
 * query otherwise. getVersionInfoListData uses the same compatManager answer to choose which
 * version rows to list, with the system version always first.
 */
package com.syralix.device.viewmodel

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentManager

import com.blankj.utilcode.util.NetworkUtils
import com.clj.fastble.callback.BleGattCallback
import com.telbetia.comm.wlan.data.Feature
import com.syralix.common.base.BaseViewModel
import com.syralix.common.base.IUiIntent
import com.syralix.common.data.TransferableMotionEvent
import com.syralix.device.data.enums.DeviceInfo
import com.syralix.hdp.core.IHollyDevOpt
import com.syralix.hdp.core.compat.DeviceCompatManager
import com.syralix.hdp.core.scan.DeviceScanListener
import com.syralix.hdp.core.service.AbstractDeviceService
import com.syralix.hdp.data.db.DeviceDataHandler
import com.syralix.hdp.data.db.DeviceDataObserver
import com.syralix.hdp.data.entity.DeviceDataEntity
import com.syralix.hdp.data.entity.OtaDataEnum
import com.syralix.hdp.data.entity.ParamDataEnum
import com.syralix.hdp.data.entity.SystemDataEnum
import com.syralix.hdp.device.HollyDevice
import com.syralix.hdp.device.ble.listener.IBluetoothListener
import com.syralix.hdp.device.lan.listener.INetworkListener
import com.syralix.hdp.device.mls.MlsOptionManager
import com.syralix.http.HttpManager
import com.syralix.http.data.base.BaseResponse
import com.syralix.http.data.dto.DeviceRegister

import kotlinx.coroutines.Job

/**
 * The overrides below keep IHollyDevOpt's behaviour while letting this view model be passed
 * wherever that interface is expected.
 */
class DeviceVersionViewModel : BaseViewModel<IUiIntent>(), IHollyDevOpt{
    /**
     * Starts false on each new instance; it is public and mutable, so any caller holding the view
     * model can change it.
     */
    var userCheckedSystemVersion: Boolean = false
    /**
     * Starts false like the system-version flag and is set independently of it.
     */
    var userCheckedIqVersion: Boolean = false
    /**
     * 部分机型（如三星）无法通过这个方式开启蓝牙
     */
    @Deprecated("部分机型使用这种方式无法开启蓝牙，比如三星")
    override fun enableBle() {
        // Delegates to the interface default unchanged; the override exists only to carry the
        // deprecation marker, so callers get a compiler warning.
        super.enableBle()
    }

    /**
     * The timeout here is in seconds, unlike connectDeviceAp below, whose wait timeout is in
     * milliseconds.
     */
    override suspend fun isNetReachableByPing(hostName: String, timeOutSeconds: Long): Boolean {
        return super.isNetReachableByPing(hostName, timeOutSeconds)
    }

    /**
     * All five connection arguments, including netId and hiddenSsid, are passed on in the same
     * order with no validation or defaults added here.
     */
    override suspend fun netConnect(
        ssid: String,
        psw: String,
        authType: String,
        netId: Int,
        hiddenSsid: Boolean
    ): Boolean {
        return super.netConnect(ssid, psw, authType, netId, hiddenSsid)
    }

    /**
     * waitConnectTimeoutMs is in milliseconds; passing a seconds value by mistake would shorten
     * the wait a thousandfold.
     */
    override suspend fun connectDeviceAp(
        context: Context,
        netWorkId: Long,
        port: Int,
        waitConnectTimeoutMs: Long
    ): Boolean {
        return super.connectDeviceAp(context, netWorkId, port, waitConnectTimeoutMs)
    }

    override fun isDeviceDataInitSuccess(): Boolean {
        return super.isDeviceDataInitSuccess()
    }

    override fun isBleEnable(): Boolean {
        return super.isBleEnable()
    }

    override fun setDeviceStrategy(hollyDevice: HollyDevice): AbstractDeviceService? {
        return super.setDeviceStrategy(hollyDevice)
    }

    override fun isBleScanning(): Boolean {
        return super.isBleScanning()
    }

    override fun isLanScanning(): Boolean {
        return super.isLanScanning()
    }

    override fun isHollyDeviceConnected(device: HollyDevice): Boolean {
        return super.isHollyDeviceConnected(device)
    }

    override fun isMlsDeviceConnected(device: HollyDevice): Boolean {
        return super.isMlsDeviceConnected(device)
    }

    override suspend fun netScan(): Boolean {
        return super.netScan()
    }

    override fun hasDeviceConnectPermission(context: Context): Boolean {
        return super.hasDeviceConnectPermission(context)
    }

    override fun checkGPSIsOpen(context: Context): Boolean {
        return super.checkGPSIsOpen(context)
    }

    /**
     * One of two connect paths: this one takes the MLS route, while connectHollyDevice further
     * down is the general one; isMlsDevice can be used to choose between them.
     */
    override suspend fun connectMlsDevice(
        context: Context,
        hollyDevice: HollyDevice
    ): Boolean {
        return super.connectMlsDevice(context, hollyDevice)
    }

    override suspend fun showApConnectDialog(
        fragmentManager: FragmentManager,
        ssid: String,
        pwd: String
    ): Boolean {
        return super.showApConnectDialog(fragmentManager, ssid, pwd)
    }

    /**
     * Unlike getDeviceSystemUpgradeInfo, this check is not gated by compatManager here; it returns
     * whatever the interface default reports.
     */
    override fun isDeviceHasSystemUpgrade(): Boolean {
        return super.isDeviceHasSystemUpgrade()
    }

    /**
     * Also not gated by compatManager, so it may be called even when isSupportUpgradeIQ is not
     * true.
     */
    override fun isDeviceHasIqUpgrade(): Boolean {
        return super.isDeviceHasIqUpgrade()
    }

    override fun getConnectedLanDevice(): HollyDevice? {
        return super.getConnectedLanDevice()
    }

    override fun isMlsDevice(device: HollyDevice): Boolean {
        return super.isMlsDevice(device)
    }

    /**
     * Suspends until the interface default has handled the register result; the Boolean it returns
     * is passed back unchanged.
     */
    override suspend fun setDeviceRegisterResult(result: DeviceDataEntity.Register.DeviceRegisterResult): Boolean {
        return super.setDeviceRegisterResult(result)
    }

    override fun isDeviceHasUpgrade(): Boolean {
        return super.isDeviceHasUpgrade()
    }

    /**
     * Returns the whole BaseResponse wrapper rather than unwrapping it, so callers must check its
     * status themselves.
     */
    override suspend fun requestDeviceRegister(deviceUniqueId: String): BaseResponse<DeviceRegister.Response> {
        return super.requestDeviceRegister(deviceUniqueId)
    }

    override suspend fun disConnectAllBleDevice() {
        return super.disConnectAllBleDevice()
    }

    override suspend fun stopScanLanDevice() {
        return super.stopScanLanDevice()
    }

    override fun isNeedBleScan(context: Context): Boolean {
        return super.isNeedBleScan(context)
    }

    override suspend fun connectHollyDevice(
        context: Context,
        hollyDevice: HollyDevice
    ): Boolean {
        return super.connectHollyDevice(context, hollyDevice)
    }

    override fun isAllowLanScan(context: Context): Boolean {
        return super.isAllowLanScan(context)
    }

    override suspend fun setNotify(): Boolean {
        return super.setNotify()
    }

    override suspend fun resetFactoryData(): Boolean {
        return super.resetFactoryData()
    }

    override suspend fun resetMlsOperator() {
        return super.resetMlsOperator()
    }

    override fun getCurrentDeviceStrategy(): AbstractDeviceService? {
        return super.getCurrentDeviceStrategy()
    }

    override suspend fun disconnectMlsDevice(hollyDevice: HollyDevice): Boolean {
        return super.disconnectMlsDevice(hollyDevice)
    }

    /**
     * Returns the coroutine Job started by the interface default; callers that need the reset to
     * finish before continuing must join that Job.
     */
    override suspend fun resetHollyOperator(): Job {
        return super.resetHollyOperator()
    }

    /**
     * This overload carries an explicit package URL, MD5 and version; the overload taking only an
     * upgrade type appears further down.
     */
    override suspend fun triggerOtaUpgrade(
        upgradeType: OtaDataEnum.UpgradeType,
        upgradePackUrl: String,
        upgradePackMd5: String,
        upgradeVersion: String
    ): Boolean {
        return super.triggerOtaUpgrade(upgradeType, upgradePackUrl, upgradePackMd5, upgradeVersion)
    }

    override suspend fun resetBleOperator() {
        return super.resetBleOperator()
    }

    override suspend fun checkDeviceNetwork(): Boolean {
        return super.checkDeviceNetwork()
    }

    /**
     * Pair each registration with unregisterDeviceDataObserver using the same observer instance;
     * both report their outcome as a Boolean.
     */
    override fun registerDeviceDataObserver(observer: DeviceDataObserver): Boolean {
        return super.registerDeviceDataObserver(observer)
    }

    /**
     * The camera getters from here on return nullable entities, and a null from the interface
     * default reaches the caller unchanged.
     */
    override suspend fun getAllCameraParamData(): List<DeviceDataEntity.CameraParam> {
        return super.getAllCameraParamData()
    }

    override suspend fun getSaturation(): DeviceDataEntity.CameraParam.RegularList.Saturation? {
        return super.getSaturation()
    }

    override suspend fun getExposureLock(): DeviceDataEntity.CameraParam.StateList.ExposureLock? {
        return super.getExposureLock()
    }

    override suspend fun getEV(): DeviceDataEntity.CameraParam.RegularList.EV? {
        return super.getEV()
    }

    /**
     * Every camera setter takes a value plus an AutoState; value types differ by parameter (Int
     * for aperture, ISO and shutter, Double for sharpness, contrast, EV, WB and zoom).
     */
    override suspend fun setAperture(value: Int, state: ParamDataEnum.AutoState): Boolean {
        return super.setAperture(value, state)
    }

    override suspend fun getFaceAE(): DeviceDataEntity.CameraParam.StateList.FaceAE? {
        return super.getFaceAE()
    }

    override suspend fun setFocusMode(value: Int, state: ParamDataEnum.AutoState): Boolean {
        return super.setFocusMode(value, state)
    }

    override suspend fun setSharpness(value: Double, state: ParamDataEnum.AutoState): Boolean {
        return super.setSharpness(value, state)
    }

    override suspend fun getNetState(): DeviceDataEntity.Network.NetState? {
        return super.getNetState()
    }

    override suspend fun setContrast(value: Double, state: ParamDataEnum.AutoState): Boolean {
        return super.setContrast(value, state)
    }

    override suspend fun setISO(value: Int, state: ParamDataEnum.AutoState): Boolean {
        return super.setISO(value, state)
    }

    override suspend fun getDeviceSystemVersion(): DeviceDataEntity.System.DeviceSystemVersion? {
        return super.getDeviceSystemVersion()
    }

    override suspend fun sendKeyEvent(event: SystemDataEnum.KeyEvent): Boolean {
        return super.sendKeyEvent(event)
    }

    override suspend fun sendTouchEvent(motionEvent: TransferableMotionEvent): Boolean {
        return super.sendTouchEvent(motionEvent)
    }

    override suspend fun getAntiFlicker(): DeviceDataEntity.CameraParam.StateList.AntiFlicker? {
        return super.getAntiFlicker()
    }

    override suspend fun checkIsFactoryResetRunning(): Boolean {
        return super.checkIsFactoryResetRunning()
    }

    override suspend fun notifySelfSdkVersion(): Boolean {
        return super.notifySelfSdkVersion()
    }

    override suspend fun getFaceAF(): DeviceDataEntity.CameraParam.StateList.FaceAF? {
        return super.getFaceAF()
    }

    override suspend fun getHDR(): DeviceDataEntity.CameraParam.StateList.HDR? {
        return super.getHDR()
    }

    override suspend fun setFaceAF(value: Int, state: ParamDataEnum.AutoState): Boolean {
        return super.setFaceAF(value, state)
    }

    override suspend fun getWB(): DeviceDataEntity.CameraParam.RegularList.WB? {
        return super.getWB()
    }

    override suspend fun getAperture(): DeviceDataEntity.CameraParam.IrregularList.Aperture? {
        return super.getAperture()
    }

    override suspend fun getDeviceName(): DeviceDataEntity.System.DeviceName? {
        return super.getDeviceName()
    }

    override suspend fun getFocusMode(): DeviceDataEntity.CameraParam.IrregularList.FocusMode? {
        return super.getFocusMode()
    }

    override suspend fun setEV(value: Double, state: ParamDataEnum.AutoState): Boolean {
        return super.setEV(value, state)
    }

    override suspend fun setExposureLock(value: Int, state: ParamDataEnum.AutoState): Boolean {
        return super.setExposureLock(value, state)
    }

    override suspend fun getDeviceIP(): DeviceDataEntity.System.DeviceIP? {
        return super.getDeviceIP()
    }

    override suspend fun setShutter(value: Int, state: ParamDataEnum.AutoState): Boolean {
        return super.setShutter(value, state)
    }

    override suspend fun getDeviceUpgradeState(): DeviceDataEntity.Upgrade.DeviceUpgradeState? {
        return super.getDeviceUpgradeState()
    }

    override suspend fun createSceneTemplate(): Boolean {
        return super.createSceneTemplate()
    }

    /**
     * Scene template ids are Long and may be null here, while toning template ids further down are
     * Int; the delete calls take non-null ids.
     */
    override suspend fun selectSceneTemplate(templateId: Long?): Boolean {
        return super.selectSceneTemplate(templateId)
    }

    override suspend fun setRtspOrientation(rtspOrientation: SystemDataEnum.RtspOrientation): Boolean {
        return super.setRtspOrientation(rtspOrientation)
    }

    override suspend fun stopRtspPull(): Boolean {
        return super.stopRtspPull()
    }

    override suspend fun getSceneTemplateList(): DeviceDataEntity.Scene.SceneTemplateList? {
        return super.getSceneTemplateList()
    }

    override suspend fun getRtspAddress(): DeviceDataEntity.System.RtspAddress? {
        return super.getRtspAddress()
    }

    override suspend fun setAntiFlicker(value: Int, state: ParamDataEnum.AutoState): Boolean {
        return super.setAntiFlicker(value, state)
    }

    override suspend fun getScreenResolution(): DeviceDataEntity.System.ScreenResolution? {
        return super.getScreenResolution()
    }

    override suspend fun selectToningTemplate(templateId: Int?): Boolean {
        return super.selectToningTemplate(templateId)
    }

    override suspend fun getApInfo(): DeviceDataEntity.System.ApInfo? {
        return super.getApInfo()
    }

    /**
     * Type-only overload of triggerOtaUpgrade; no URL, MD5 or version is supplied from this side.
     */
    override suspend fun triggerOtaUpgrade(upgradeType: OtaDataEnum.UpgradeType): Boolean {
        return super.triggerOtaUpgrade(upgradeType)
    }

    override suspend fun getDeviceState(): DeviceDataEntity.System.DeviceState? {
        return super.getDeviceState()
    }

    /**
     * volume is a Double and index selects the microphone; getMicInfoList returns the list that
     * index refers to.
     */
    override suspend fun setMicVolume(volume: Double, index: Int): Boolean {
        return super.setMicVolume(volume, index)
    }

    /**
     * Like resetHollyOperator, this returns a Job, so the disconnect may still be running when the
     * call returns.
     */
    override suspend fun disconnectAllHollyDevice(): Job {
        return super.disconnectAllHollyDevice()
    }

    override suspend fun getShutter(): DeviceDataEntity.CameraParam.IrregularList.Shutter? {
        return super.getShutter()
    }

    override suspend fun disconnectAllLanDevice() {
        return super.disconnectAllLanDevice()
    }

    override suspend fun disconnectHollyDevice(device: HollyDevice): Boolean {
        return super.disconnectHollyDevice(device)
    }

    override fun isAllowBleScan(context: Context): Boolean {
        return super.isAllowBleScan(context)
    }

    override suspend fun getDeviceIqVersion(): DeviceDataEntity.System.DeviceIqVersion? {
        return super.getDeviceIqVersion()
    }

    override suspend fun getDeviceMemory(): DeviceDataEntity.System.DeviceMemory? {
        return super.getDeviceMemory()
    }

    override suspend fun getMicInfoList(): DeviceDataEntity.Mic.MicInfoList? {
        return super.getMicInfoList()
    }

    override suspend fun getContrast(): DeviceDataEntity.CameraParam.RegularList.Contrast? {
        return super.getContrast()
    }

    override suspend fun getDeviceModel(): DeviceDataEntity.System.DeviceModel? {
        return super.getDeviceModel()
    }

    override suspend fun getDeviceMAC(): DeviceDataEntity.System.DeviceMAC? {
        return super.getDeviceMAC()
    }

    override suspend fun deleteSceneTemplate(templateId: Long): Boolean {
        return super.deleteSceneTemplate(templateId)
    }

    override suspend fun getToningColor(): DeviceDataEntity.Toning.ToningTemplate? {
        return super.getToningColor()
    }

    override suspend fun setWB(value: Double, state: ParamDataEnum.AutoState): Boolean {
        return super.setWB(value, state)
    }

    override suspend fun getRtspState(): DeviceDataEntity.System.RtspState? {
        return super.getRtspState()
    }

    override suspend fun setZoom(value: Double, state: ParamDataEnum.AutoState): Boolean {
        return super.setZoom(value, state)
    }

    /**
     * A separate entry point from getRtspAddress; both return the same nullable RtspAddress type,
     * and any retrying happens in the interface default.
     */
    override suspend fun getRtspAddressRetry(): DeviceDataEntity.System.RtspAddress? {
        return super.getRtspAddressRetry()
    }

    override suspend fun getRtspOrientation(): DeviceDataEntity.System.RtspOrientation? {
        return super.getRtspOrientation()
    }

    override suspend fun getFocusFrame(): DeviceDataEntity.CameraParam.StateList.FocusFrame? {
        return super.getFocusFrame()
    }

    override suspend fun setHDR(value: Int, state: ParamDataEnum.AutoState): Boolean {
        return super.setHDR(value, state)
    }

    override fun getBlePermission(): List<String> {
        return super.getBlePermission()
    }

    override fun unregisterDeviceDataObserver(observer: DeviceDataObserver): Boolean {
        return super.unregisterDeviceDataObserver(observer)
    }

    override suspend fun deleteToningTemplate(templateId: Int): Boolean {
        return super.deleteToningTemplate(templateId)
    }

    override suspend fun setToningColor(param: DeviceDataEntity.Toning.ToningTemplate): Boolean {
        return super.setToningColor(param)
    }

    override suspend fun getToningTemplateList(): DeviceDataEntity.Toning.ToningTemplateList? {
        return super.getToningTemplateList()
    }

    /**
     * Returns the same DeviceUpgradeState type as getDeviceUpgradeState and is kept as its own
     * call.
     */
    override suspend fun getUpperDeviceUpgradeState(): DeviceDataEntity.Upgrade.DeviceUpgradeState? {
        return super.getUpperDeviceUpgradeState()
    }

    override suspend fun createToningTemplate(template: DeviceDataEntity.Toning.ToningTemplate): Boolean {
        return super.createToningTemplate(template)
    }

    override suspend fun setFocusFrame(param: DeviceDataEntity.CameraParam.StateList.FocusFrame): Boolean {
        return super.setFocusFrame(param)
    }

    override suspend fun getDeviceBootTime(): DeviceDataEntity.System.DeviceBootTime? {
        return super.getDeviceBootTime()
    }

    /**
     * isSupportUpgradeIQ returns a nullable Boolean, and only an exact true reaches the device;
     * false and null both return null without a query.
     */
    override suspend fun getDeviceIqUpgradeInfo(): DeviceDataEntity.Upgrade.DeviceIqUpgradeInfo? {
        return if (compatManager.isSupportUpgradeIQ() == true)
            super.getDeviceIqUpgradeInfo()
        else null
    }

    /**
     * Same gate as the IQ variant but using isSupportUpgradeSystem: an answer of true queries the
     * device, while false or null returns null.
     */
    override suspend fun getDeviceSystemUpgradeInfo(): DeviceDataEntity.Upgrade.DeviceSystemUpgradeInfo? {
        return if (compatManager.isSupportUpgradeSystem() == true)
            super.getDeviceSystemUpgradeInfo()
        else null
    }

    /**
     * Builds the ordered list of version rows; it holds either one entry or two, and a new list is
     * created on each call.
     */
    fun getVersionInfoListData(): MutableList<DeviceInfo> {
        val result = mutableListOf<DeviceInfo>()
        // Reads compatManager once into a local, so both the check and the logging below use the
        // same object.
        val compat = compatManager
        // 系统版本默认需要展示
        result.add(DeviceInfo.DEVICE_SYSTEM_VERSION)
        // The check is for non-null, not true, so a device answering false still lists its IQ
        // version. Example: true or false gives [DEVICE_SYSTEM_VERSION, DEVICE_IQ_VERSION], size
        // 2; null gives only the system row, size 1.
        if (compat.isSupportUpgradeIQ() != null) {
            result.add(DeviceInfo.DEVICE_IQ_VERSION)
        }
        // The size and contents are logged on every call, which lets the row count be matched
        // against the compatManager answer.
        Log.d(TAG, "getVersionInfoListData: size = ${result.size}, result = $result")
        // Returns a MutableList, so callers can add or remove rows without affecting later calls.
        return result
    }
}

/*
 * Forwards each device call to whichever strategy DeviceStrategyManager currently holds, so
 * callers can use one interface whatever the current device is. Every suspend override looks the
 * strategy up again inside a dispatchOnIo block and delegates the same arguments unchanged. If no
 * strategy is set, Boolean operations give false, nullable getters give null, and list getters
 * give an empty list; each such lookup also logs a warning. The lookup happens per call and
 * nothing is cached, so a strategy swapped in the manager takes effect on the next call.
 * isDeviceDataInitSuccess is the one synchronous forwarder, and two extension properties at the
 * bottom expose the tag and the current strategy.
 */
package com.syralix.hdp.base

import android.util.Log
import com.syralix.common.data.TransferableMotionEvent
import com.syralix.common.global.dispatchOnIo
import com.syralix.hdp.core.DeviceStrategyManager
import com.syralix.hdp.core.service.AbstractDeviceService
import com.syralix.hdp.core.service.IDeviceServiceStrategy
import com.syralix.hdp.data.entity.DeviceDataEntity
import com.syralix.hdp.data.entity.OtaDataEnum
import com.syralix.hdp.data.entity.ParamDataEnum
import com.syralix.hdp.data.entity.SystemDataEnum

/**
 * Implementers get every override as a default body, so an empty implementing class already
 * forwards everything. The private tag reads javaClass.simpleName on the receiver, which is the
 * runtime implementing class, not IDevService. A class named DevServiceImpl therefore logs under
 * "DevServiceImpl". Because tag is a getter, that name is computed again on every log call.
 */
interface IDevService : IDeviceServiceStrategy {

    /**
     * 日志输出tag
     */
    private val tag: String get() = javaClass.simpleName

    /**
     * 获取当前业务设备
     */
    fun getCurrentDeviceStrategy(): AbstractDeviceService? =
        DeviceStrategyManager.currentStrategy.also {
            // The warning is logged on every lookup that finds no strategy, not just the first.
            // Every forwarding method calls getCurrentDeviceStrategy once per call, so ten calls
            // made before a strategy is set produce ten warnings. The null is still returned to
            // the caller, and each caller's ?: default decides what the operation yields.
            if (it == null) Log.w(tag, "getCurrentStrategy: currentDeviceStrategy is null")
        }

    /**
     * This is the pattern every Boolean method below follows. The strategy is fetched inside the
     * dispatchOnIo block, so the lookup and the delegated call run together within that block. The
     * elvis operator turns a missing strategy into false, which means callers cannot tell "no
     * device strategy" apart from the strategy itself reporting false.
     */
    override suspend fun stopRtspPull(): Boolean =
        dispatchOnIo { getCurrentDeviceStrategy()?.stopRtspPull() ?: false }

    /**
     * This has the same shape as stopRtspPull. The strategy's own Boolean is passed through
     * unchanged when a strategy exists, and the result is false only when no strategy is found.
     */
    override suspend fun notifySelfSdkVersion(): Boolean =
        dispatchOnIo { getCurrentDeviceStrategy()?.notifySelfSdkVersion() ?: false }

    /**
     * The list element type is nullable, so a present strategy may return null entries and callers
     * must filter them. With no strategy the result is an empty list rather than null. An empty
     * result can therefore mean either "no strategy" or "strategy returned nothing".
     */
    override suspend fun initDeviceData(): List<DeviceDataEntity?> =
        dispatchOnIo { getCurrentDeviceStrategy()?.initDeviceData() ?: emptyList() }

    /**
     * Unlike its neighbours, this method is not suspend and is not wrapped in dispatchOnIo. The
     * lookup and the strategy's isDeviceDataInitSuccess run on whatever thread calls it. The
     * strategy's implementation must therefore be safe to call synchronously from that thread.
     */
    override fun isDeviceDataInitSuccess(): Boolean {
        // This starts at false so that a missing strategy yields false without a separate branch.
        var result = false
        // let runs only when a strategy is present; with none, result keeps its initial false. In
        // that case the warning from getCurrentDeviceStrategy is also logged.
        getCurrentDeviceStrategy()?.let {
            // The strategy's answer replaces the default, so a present strategy returning false
            // and an absent strategy both end as false here.
            result = it.isDeviceDataInitSuccess()
        }
        // The debug line is written on both paths, after the strategy is queried. Reading the log
        // alone cannot separate "no strategy" from "strategy said false"; the preceding warning,
        // if any, tells them apart.
        Log.d(tag, "isDeviceDataInitSuccess: result = $result")
        // The value returned is exactly the value just logged.
        return result
    }

    /**
     * 发送触摸事件
     */
    override suspend fun sendTouchEvent(event: TransferableMotionEvent): Boolean =
        dispatchOnIo { getCurrentDeviceStrategy()?.sendTouchEvent(event) ?: false }

    /**
     * 发送按键事件
     */
    override suspend fun sendKeyEvent(event: SystemDataEnum.KeyEvent): Boolean =
        dispatchOnIo { getCurrentDeviceStrategy()?.sendKeyEvent(event) ?: false }

    /**
     * 设备名称
     */
    override suspend fun getDeviceName(): DeviceDataEntity.System.DeviceName? =
        dispatchOnIo { getCurrentDeviceStrategy()?.getDeviceName() }

    //设置设备名称
    override suspend fun renameDevice(name: String): Boolean =
        dispatchOnIo { getCurrentDeviceStrategy()?.renameDevice(name) ?: false }

    /**
     * 获取设备型号
     */
    override suspend fun getDeviceModel(): DeviceDataEntity.System.DeviceModel? =
        dispatchOnIo { getCurrentDeviceStrategy()?.getDeviceModel() }

    /**
     * 设备系统版本号
     */
    override suspend fun getDeviceSystemVersion(): DeviceDataEntity.System.DeviceSystemVersion? =
        dispatchOnIo { getCurrentDeviceStrategy()?.getDeviceSystemVersion() }

    /**
     * 设备IQ版本号
     */
    override suspend fun getDeviceIqVersion(): DeviceDataEntity.System.DeviceIqVersion? =
        dispatchOnIo { getCurrentDeviceStrategy()?.getDeviceIqVersion() }

    /**
     * 设备状态
     */
    override suspend fun getDeviceState(): DeviceDataEntity.System.DeviceState? =
        dispatchOnIo { getCurrentDeviceStrategy()?.getDeviceState() }

    /**
     * 重置设备为出厂状态
     */
    override suspend fun resetFactoryData(): Boolean =
        dispatchOnIo { getCurrentDeviceStrategy()?.resetFactoryData() ?: false }

    /**
     * 查询恢复出厂设置是否正在进行
     */
    override suspend fun checkIsFactoryResetRunning(): Boolean =
        dispatchOnIo { getCurrentDeviceStrategy()?.checkIsFactoryResetRunning() ?: false }

    /**
     * 设备序列号
     */
    override suspend fun getDeviceSN(): DeviceDataEntity.System.DeviceSN? =
        dispatchOnIo { getCurrentDeviceStrategy()?.getDeviceSN() }

    /**
     * 设备MAC
     */
    override suspend fun getDeviceMAC(): DeviceDataEntity.System.DeviceMAC? =
        dispatchOnIo { getCurrentDeviceStrategy()?.getDeviceMAC() }

    //获取设备蓝牙
    override suspend fun getDeviceBle(): DeviceDataEntity.System.DeviceBle? =
        dispatchOnIo { getCurrentDeviceStrategy()?.getDeviceBle() }

    /**
     * WIFI状态
     */
    override suspend fun getNetState(): DeviceDataEntity.Network.NetState? =
        dispatchOnIo { getCurrentDeviceStrategy()?.getNetState() }

    /**
     * 连接WIFI
     */
    override suspend fun netConnect(
        ssid: String, pwd: String, uuid: String, id: Int, isNew: Boolean
    ): Boolean = dispatchOnIo { getCurrentDeviceStrategy()?.netConnect(ssid, pwd, uuid, id, isNew) ?: false }

    /**
     * 扫描WIFI
     */
    override suspend fun netScan(): Boolean =
        dispatchOnIo { getCurrentDeviceStrategy()?.netScan() ?: false }

    /**
     * 设备AP信息
     */
    override suspend fun getApInfo(): DeviceDataEntity.System.ApInfo? =
        dispatchOnIo { getCurrentDeviceStrategy()?.getApInfo() }

    /**
     * wifi连接的设备ip地址
     */
    override suspend fun getDeviceIP(): DeviceDataEntity.System.DeviceIP? =
        dispatchOnIo { getCurrentDeviceStrategy()?.getDeviceIP() }

    /**
     * 获取设备升级状态
     */
    override suspend fun getDeviceUpgradeState(): DeviceDataEntity.Upgrade.DeviceUpgradeState? =
        dispatchOnIo { getCurrentDeviceStrategy()?.getDeviceUpgradeState() }

    /**
     * 获取上层设备的升级状态
     */
    override suspend fun getUpperDeviceUpgradeState(): DeviceDataEntity.Upgrade.DeviceUpgradeState? =
        dispatchOnIo { getCurrentDeviceStrategy()?.getUpperDeviceUpgradeState() }

    /**
     * 获取iq协处理器升级信息
     */
    override suspend fun getDeviceIqUpgradeInfo(): DeviceDataEntity.Upgrade.DeviceIqUpgradeInfo? =
        dispatchOnIo { getCurrentDeviceStrategy()?.getDeviceIqUpgradeInfo() }

    /**
     * 获取设备的内存信息
     */
    override suspend fun getDeviceMemory(): DeviceDataEntity.System.DeviceMemory? =
        dispatchOnIo { getCurrentDeviceStrategy()?.getDeviceMemory() }

    /**
     * 获取正在运行的时间信息
     */
    override suspend fun getDeviceBootTime(): DeviceDataEntity.System.DeviceBootTime? =
        dispatchOnIo { getCurrentDeviceStrategy()?.getDeviceBootTime() }

    /**
     * 获取系统升级信息
     */
    override suspend fun getDeviceSystemUpgradeInfo(): DeviceDataEntity.Upgrade.DeviceSystemUpgradeInfo? =
        dispatchOnIo { getCurrentDeviceStrategy()?.getDeviceSystemUpgradeInfo() }

    // 获取屏幕显示分辨率
    override suspend fun getScreenResolution(): DeviceDataEntity.System.ScreenResolution? =
        dispatchOnIo { getCurrentDeviceStrategy()?.getScreenResolution() }

    // 设置通知
    override suspend fun setNotify(): Boolean =
        dispatchOnIo { getCurrentDeviceStrategy()?.setNotify() ?: false }


    /**
     * 设置设备ota
     */
    override suspend fun triggerOtaUpgrade(
        upgradeType: OtaDataEnum.UpgradeType
    ): Boolean = dispatchOnIo { getCurrentDeviceStrategy()?.triggerOtaUpgrade(upgradeType) ?: false }

    /**
     * 设置设备ota
     */
    override suspend fun triggerOtaUpgrade(
        upgradeType: OtaDataEnum.UpgradeType, ssid: String, pwd: String, capabilities: String
    ): Boolean =
        dispatchOnIo {
            // This four-argument overload of triggerOtaUpgrade is chosen by argument count. It
            // forwards ssid, pwd and capabilities to the strategy's matching overload in the same
            // order, and they are passed unchanged. Like the one-argument form, it returns false
            // when no strategy exists.
            getCurrentDeviceStrategy()?.triggerOtaUpgrade(upgradeType, ssid, pwd, capabilities) ?: false
        }

    /**
     * 获取rtsp地址
     */
    override suspend fun getRtspAddress(): DeviceDataEntity.System.RtspAddress? =
        dispatchOnIo { getCurrentDeviceStrategy()?.getRtspAddress() }

    /**
     * 获取rtsp状态
     */
    override suspend fun getRtspState(): DeviceDataEntity.System.RtspState? =
        dispatchOnIo { getCurrentDeviceStrategy()?.getRtspState() }

    // 设备注册接口
    override suspend fun setDeviceRegisterResult(registerResult: DeviceDataEntity.Register.DeviceRegisterResult): Boolean =
        dispatchOnIo { getCurrentDeviceStrategy()?.setDeviceRegisterResult(registerResult) ?: false }

    // 相机控制接口

    //获取设备的iso值
    override suspend fun getISO(): DeviceDataEntity.CameraParam.IrregularList.ISO? =
        dispatchOnIo { getCurrentDeviceStrategy()?.getISO() }

    //获取设备的曝光度值
    override suspend fun getEV(): DeviceDataEntity.CameraParam.RegularList.EV? =
        dispatchOnIo { getCurrentDeviceStrategy()?.getEV() }

    //设置设备的iso
    override suspend fun setISO(curIndex: Int, autoState: ParamDataEnum.AutoState): Boolean =
        dispatchOnIo { getCurrentDeviceStrategy()?.setISO(curIndex, autoState) ?: false }

    //设置设备的曝光度
    override suspend fun setEV(curValue: Double, autoState: ParamDataEnum.AutoState): Boolean =
        dispatchOnIo { getCurrentDeviceStrategy()?.setEV(curValue, autoState) ?: false }

    //获取所有相机参数
    override suspend fun getAllCameraParamData(): List<DeviceDataEntity.CameraParam> =
        dispatchOnIo { getCurrentDeviceStrategy()?.getAllCameraParamData() ?: emptyList() }

    //设置设备白平衡
    override suspend fun setWB(curValue: Double, autoState: ParamDataEnum.AutoState): Boolean =
        dispatchOnIo { getCurrentDeviceStrategy()?.setWB(curValue, autoState) ?: false }

    //获取设备白平衡
    override suspend fun getWB(): DeviceDataEntity.CameraParam.RegularList.WB? =
        dispatchOnIo { getCurrentDeviceStrategy()?.getWB() }

    //设置设备饱和度
    override suspend fun setSaturation(
        curValue: Double, autoState: ParamDataEnum.AutoState
    ): Boolean = dispatchOnIo { getCurrentDeviceStrategy()?.setSaturation(curValue, autoState) ?: false }

    //获取设备饱和度
    override suspend fun getSaturation(): DeviceDataEntity.CameraParam.RegularList.Saturation? =
        dispatchOnIo { getCurrentDeviceStrategy()?.getSaturation() }

    //设置对比度
    override suspend fun setContrast(
        curValue: Double, autoState: ParamDataEnum.AutoState
    ): Boolean = dispatchOnIo { getCurrentDeviceStrategy()?.setContrast(curValue, autoState) ?: false }

    //获取设备对比度
    override suspend fun getContrast(): DeviceDataEntity.CameraParam.RegularList.Contrast? =
        dispatchOnIo { getCurrentDeviceStrategy()?.getContrast() }

    //设置设备锐度
    override suspend fun setSharpness(
        curValue: Double, autoState: ParamDataEnum.AutoState
    ): Boolean = dispatchOnIo { getCurrentDeviceStrategy()?.setSharpness(curValue, autoState) ?: false }

    //获取设备锐度
    override suspend fun getSharpness(): DeviceDataEntity.CameraParam.RegularList.Sharpness? =
        dispatchOnIo { getCurrentDeviceStrategy()?.getSharpness() }

    //设置光圈
    override suspend fun setAperture(curIndex: Int, autoState: ParamDataEnum.AutoState): Boolean =
        dispatchOnIo { getCurrentDeviceStrategy()?.setAperture(curIndex, autoState) ?: false }

    //获取设备光圈
    override suspend fun getAperture(): DeviceDataEntity.CameraParam.IrregularList.Aperture? =
        dispatchOnIo { getCurrentDeviceStrategy()?.getAperture() }

    //设置快门
    override suspend fun setShutter(curIndex: Int, autoState: ParamDataEnum.AutoState): Boolean =
        dispatchOnIo { getCurrentDeviceStrategy()?.setShutter(curIndex, autoState) ?: false }

    //获取设备快门
    override suspend fun getShutter(): DeviceDataEntity.CameraParam.IrregularList.Shutter? =
        dispatchOnIo { getCurrentDeviceStrategy()?.getShutter() }

    //设置hdr
    override suspend fun setHDR(curIndex: Int, autoState: ParamDataEnum.AutoState): Boolean =
        dispatchOnIo { getCurrentDeviceStrategy()?.setHDR(curIndex, autoState) ?: false }

    //获取设备hdr
    override suspend fun getHDR(): DeviceDataEntity.CameraParam.StateList.HDR? =
        dispatchOnIo { getCurrentDeviceStrategy()?.getHDR() }

    //设置人脸对焦
    override suspend fun setFaceAF(curIndex: Int, autoState: ParamDataEnum.AutoState): Boolean =
        dispatchOnIo { getCurrentDeviceStrategy()?.setFaceAF(curIndex, autoState) ?: false }

    //获取人脸对焦
    override suspend fun getFaceAF(): DeviceDataEntity.CameraParam.StateList.FaceAF? =
        dispatchOnIo { getCurrentDeviceStrategy()?.getFaceAF() }

    //设置脸部曝光
    override suspend fun setFaceAE(curIndex: Int, autoState: ParamDataEnum.AutoState): Boolean =
        dispatchOnIo { getCurrentDeviceStrategy()?.setFaceAE(curIndex, autoState) ?: false }

    //获取脸部曝光
    override suspend fun getFaceAE(): DeviceDataEntity.CameraParam.StateList.FaceAE? =
        dispatchOnIo { getCurrentDeviceStrategy()?.getFaceAE() }

    //设置对焦模式
    override suspend fun setFocusMode(curIndex: Int, autoState: ParamDataEnum.AutoState): Boolean =
        dispatchOnIo { getCurrentDeviceStrategy()?.setFocusMode(curIndex, autoState) ?: false }

    //获取对焦模式
    override suspend fun getFocusMode(): DeviceDataEntity.CameraParam.IrregularList.FocusMode? =
        dispatchOnIo { getCurrentDeviceStrategy()?.getFocusMode() }

    //设置对焦框
    override suspend fun setFocusFrame(focusFrame: DeviceDataEntity.CameraParam.StateList.FocusFrame): Boolean =
        dispatchOnIo { getCurrentDeviceStrategy()?.setFocusFrame(focusFrame) ?: false }

    //获取对焦框
    override suspend fun getFocusFrame(): DeviceDataEntity.CameraParam.StateList.FocusFrame? =
        dispatchOnIo { getCurrentDeviceStrategy()?.getFocusFrame() }

    //设置曝光锁定
    override suspend fun setExposureLock(curIndex: Int, autoState: ParamDataEnum.AutoState): Boolean =
        dispatchOnIo { getCurrentDeviceStrategy()?.setExposureLock(curIndex, autoState) ?: false }

    //获取曝光锁定
    override suspend fun getExposureLock(): DeviceDataEntity.CameraParam.StateList.ExposureLock? =
        dispatchOnIo { getCurrentDeviceStrategy()?.getExposureLock() }

    //设置反闪烁
    override suspend fun setAntiFlicker(curIndex: Int, autoState: ParamDataEnum.AutoState): Boolean =
        dispatchOnIo { getCurrentDeviceStrategy()?.setAntiFlicker(curIndex, autoState) ?: false }

    //获取反闪烁
    override suspend fun getAntiFlicker(): DeviceDataEntity.CameraParam.StateList.AntiFlicker? =
        dispatchOnIo { getCurrentDeviceStrategy()?.getAntiFlicker() }

    //设置变焦
    override suspend fun setZoom(curValue: Double, autoState: ParamDataEnum.AutoState): Boolean =
        dispatchOnIo { getCurrentDeviceStrategy()?.setZoom(curValue, autoState) ?: false }

    //获取变焦
    override suspend fun getZoom(): DeviceDataEntity.CameraParam.RegularList.Zoom? =
        dispatchOnIo { getCurrentDeviceStrategy()?.getZoom() }

    //获取调色模板列表
    override suspend fun getToningTemplateList(): DeviceDataEntity.Toning.ToningTemplateList? =
        dispatchOnIo { getCurrentDeviceStrategy()?.getToningTemplateList() }

    //获取当前调色
    override suspend fun getToningColor(): DeviceDataEntity.Toning.ToningTemplate? =
        dispatchOnIo { getCurrentDeviceStrategy()?.getToningColor() }

    //设置调色
    override suspend fun setToningColor(template: DeviceDataEntity.Toning.ToningTemplate): Boolean =
        dispatchOnIo { getCurrentDeviceStrategy()?.setToningColor(template) ?: false }

    //创建调色板
    override suspend fun createToningTemplate(template: DeviceDataEntity.Toning.ToningTemplate): Boolean =
        dispatchOnIo { getCurrentDeviceStrategy()?.createToningTemplate(template) ?: false }

    //删除调色模板
    override suspend fun deleteToningTemplate(templateId: Int): Boolean =
        dispatchOnIo { getCurrentDeviceStrategy()?.deleteToningTemplate(templateId) ?: false }

    //选择调色模板
    override suspend fun selectToningTemplate(templateId: Int?): Boolean =
        dispatchOnIo { getCurrentDeviceStrategy()?.selectToningTemplate(templateId) ?: false }

    //获取场景模板
    override suspend fun getSceneTemplateList(): DeviceDataEntity.Scene.SceneTemplateList? =
        dispatchOnIo { getCurrentDeviceStrategy()?.getSceneTemplateList() }

    //创建场景模板
    override suspend fun createSceneTemplate(): Boolean =
        dispatchOnIo { getCurrentDeviceStrategy()?.createSceneTemplate() ?: false }

    //删除场景模板
    override suspend fun deleteSceneTemplate(templateId: Long): Boolean =
        dispatchOnIo { getCurrentDeviceStrategy()?.deleteSceneTemplate(templateId) ?: false }

    //选择场景模板
    override suspend fun selectSceneTemplate(templateId: Long?): Boolean =
        dispatchOnIo { getCurrentDeviceStrategy()?.selectSceneTemplate(templateId) ?: false }

    //选择rtsp的方向
    override suspend fun setRtspOrientation(orientation: SystemDataEnum.RtspOrientation): Boolean =
        dispatchOnIo { getCurrentDeviceStrategy()?.setRtspOrientation(orientation) ?: false }

    //获取rtsp的方向
    override suspend fun getRtspOrientation(): DeviceDataEntity.System.RtspOrientation? =
        dispatchOnIo { getCurrentDeviceStrategy()?.getRtspOrientation() }

    //获取所有系统参数
    override suspend fun getAllSystemData(): List<DeviceDataEntity.System?> =
        dispatchOnIo { getCurrentDeviceStrategy()?.getAllSystemData() ?: emptyList() }

    //获取所有mic音量
    override suspend fun getMicInfoList(): DeviceDataEntity.Mic.MicInfoList? =
        dispatchOnIo { getCurrentDeviceStrategy()?.getMicInfoList() }

    //设置mic音量
    override suspend fun setMicVolume(curValue: Double, index: Int): Boolean =
        dispatchOnIo { getCurrentDeviceStrategy()?.setMicVolume(curValue, index) ?: false }

    //获取设备的rtsp地址，失败会重试
    override suspend fun getRtspAddressRetry(): DeviceDataEntity.System.RtspAddress? =
        dispatchOnIo { getCurrentDeviceStrategy()?.getRtspAddressRetry() }

}

/**
 * 日志输出tag and the current strategy, as the extension files of this package read them.
 */
internal val IDevService.TAG: String get() = javaClass.simpleName

/**
 * Each read calls getCurrentDeviceStrategy, so the value is never cached. Two reads can differ if
 * the manager's strategy changes between them, and a read while none is set logs the warning
 * again. The internal TAG extension above likewise uses the receiver's runtime simpleName, so it
 * matches the private tag inside the interface for the same object.
 */
val IDevService.currentDeviceStrategy: AbstractDeviceService? get() = getCurrentDeviceStrategy()

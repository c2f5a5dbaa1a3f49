/*
 * Exposes one entry point for device state kept in DeviceDataHolder. Every call here forwards to
 * that holder, and the handler itself stores nothing but its log tag. Callers register
 * DeviceDataObserver instances, remove entries by instance or by class, list all entries, and read
 * single entries through typed accessors grouped by area: register, system, camera parameters,
 * upgrade, network, mic, scene and toning. Each accessor passes one entity class to
 * holder.getDeviceData and returns its nullable result with no caching, so two reads can return
 * different objects if the holder changes between them. FaceAF and FocusFrame are read through
 * functions rather than properties, so Kotlin callers use getCameraParamFaceAF() and
 * getCameraParamFocusFrame().
 */
package com.syralix.hdp.data.db

import android.util.Log
import com.syralix.hdp.data.entity.DeviceDataEntity
import com.syralix.hdp.data.entity.DeviceDataEntity.CameraParam.IrregularList.Aperture
import com.syralix.hdp.data.entity.DeviceDataEntity.CameraParam.IrregularList.FocusMode
import com.syralix.hdp.data.entity.DeviceDataEntity.CameraParam.IrregularList.ISO
import com.syralix.hdp.data.entity.DeviceDataEntity.CameraParam.IrregularList.Shutter
import com.syralix.hdp.data.entity.DeviceDataEntity.CameraParam.RegularList.Contrast
import com.syralix.hdp.data.entity.DeviceDataEntity.CameraParam.RegularList.EV
import com.syralix.hdp.data.entity.DeviceDataEntity.CameraParam.RegularList.Saturation
import com.syralix.hdp.data.entity.DeviceDataEntity.CameraParam.RegularList.Sharpness
import com.syralix.hdp.data.entity.DeviceDataEntity.CameraParam.RegularList.WB
import com.syralix.hdp.data.entity.DeviceDataEntity.CameraParam.RegularList.Zoom
import com.syralix.hdp.data.entity.DeviceDataEntity.CameraParam.StateList.AntiFlicker
import com.syralix.hdp.data.entity.DeviceDataEntity.CameraParam.StateList.ExposureLock
import com.syralix.hdp.data.entity.DeviceDataEntity.CameraParam.StateList.FaceAE
import com.syralix.hdp.data.entity.DeviceDataEntity.CameraParam.StateList.FaceAF
import com.syralix.hdp.data.entity.DeviceDataEntity.CameraParam.StateList.FocusFrame
import com.syralix.hdp.data.entity.DeviceDataEntity.CameraParam.StateList.HDR
import com.syralix.hdp.data.entity.DeviceDataEntity.Mic.MicInfoList
import com.syralix.hdp.data.entity.DeviceDataEntity.Network.NetConnectResult
import com.syralix.hdp.data.entity.DeviceDataEntity.Network.NetState
import com.syralix.hdp.data.entity.DeviceDataEntity.Network.ScannedWifiList
import com.syralix.hdp.data.entity.DeviceDataEntity.Register.DeviceRegisterResult
import com.syralix.hdp.data.entity.DeviceDataEntity.System.ApInfo
import com.syralix.hdp.data.entity.DeviceDataEntity.System.DeviceBle
import com.syralix.hdp.data.entity.DeviceDataEntity.System.DeviceBootTime
import com.syralix.hdp.data.entity.DeviceDataEntity.System.DeviceIP
import com.syralix.hdp.data.entity.DeviceDataEntity.System.DeviceIqVersion
import com.syralix.hdp.data.entity.DeviceDataEntity.System.DeviceMAC
import com.syralix.hdp.data.entity.DeviceDataEntity.System.DeviceMemory
import com.syralix.hdp.data.entity.DeviceDataEntity.System.DeviceModel
import com.syralix.hdp.data.entity.DeviceDataEntity.System.DeviceSN
import com.syralix.hdp.data.entity.DeviceDataEntity.System.DeviceState
import com.syralix.hdp.data.entity.DeviceDataEntity.System.DeviceSystemVersion
import com.syralix.hdp.data.entity.DeviceDataEntity.System.RtspAddress
import com.syralix.hdp.data.entity.DeviceDataEntity.System.RtspOrientation
import com.syralix.hdp.data.entity.DeviceDataEntity.System.RtspState
import com.syralix.hdp.data.entity.DeviceDataEntity.System.ScreenResolution
import com.syralix.hdp.data.entity.DeviceDataEntity.Upgrade.DeviceIqUpgradeInfo
import com.syralix.hdp.data.entity.DeviceDataEntity.Upgrade.DeviceSystemUpgradeInfo
import com.syralix.hdp.data.entity.DeviceDataEntity.Upgrade.DeviceUpgradeState

/**
 * As a Kotlin object there is one instance per class loader, created on first use, so all callers
 * share the same holder and observer collection through it.
 */
object DeviceDataHandler {
    /**
     * Log tag used by the reset and observer methods; the removal, listing and lookup methods
     * below do not log.
     */
    private const val TAG = "DeviceDataHandler"

    /**
     * This is an alias to the DeviceDataHolder object, not a copy. Every method below reads or
     * changes the holder's state. registerObserver and unregisterObserver work on its mObservers
     * collection directly rather than through holder methods.
     */
    private val holder = DeviceDataHolder

    /**
     * Delegates only the data reset to the holder and does not call resetObserver(). Use reset()
     * when both data and observers must be cleared.
     */
    fun resetData() {
        Log.d(TAG, "resetData: ")
        // What counts as device data, and how it is cleared, is decided inside the holder; this
        // method only adds the log line.
        holder.resetData()
    }

    /**
     * Forwards to holder.resetObserver() and leaves stored entries alone; stored entries are
     * handled by resetData().
     */
    fun resetObserver() {
        Log.d(TAG, "resetObserver: ")
        holder.resetObserver()
    }

    /**
     * Full reset that runs the two partial resets in a fixed order.
     */
    fun reset() {
        Log.d(TAG, "reset: ")
        // The observer reset runs before the data reset, so whatever holder.resetData() does
        // happens after the observers have been reset. Swapping these two lines reverses that
        // order.
        resetObserver()
        resetData()
    }

    /**
     * Puts an observer into the holder's collection and returns whether this call added it. A null
     * observer always yields false.
     */
    fun registerObserver(observer: DeviceDataObserver?): Boolean {
        // Removing first means a repeat registration is not rejected. For an observer already
        // present, and held once, this step takes it out, the contains check then passes and add
        // puts it back. So a second call with the same observer returns true again rather than
        // false. The result of this removal is ignored.
        unregisterObserver(observer)
        // The contains test runs before add, so add runs only when the observer is absent. With a
        // null observer the let block is skipped and the elvis operator turns the null into false.
        // Example: registerObserver(null) gives null from ?.let, then false.
        val result = observer?.let { !holder.mObservers.contains(it) && holder.mObservers.add(it) }
            ?: false
        // The logged value is the same Boolean returned to the caller.
        Log.d(TAG, "registerObserver: result = $result")
        return result
    }

    /**
     * Returns whatever mObservers.remove reports for this argument, and logs it. The argument is
     * passed on even when null, with no check here.
     */
    fun unregisterObserver(observer: DeviceDataObserver?): Boolean {
        val result = holder.mObservers.remove(observer)
        Log.d(TAG, "unregisterObserver: result = $result")
        return result
    }

    /**
     * 移除一个DeviceData
     */
    fun removeDeviceData(data: DeviceDataEntity?): Boolean {
        // Removes the given entry by delegating to the holder. A null argument is passed straight
        // through, and the returned flag comes directly from holder.removeDeviceData.
        return holder.removeDeviceData(data)
    }

    /**
     * 移除一个DeviceData 通过类型
     */
    fun removeDeviceData(clz: Class<out DeviceDataEntity>): Boolean {
        // Type-based overload that lets callers remove an entry without holding an instance, since
        // the holder is given only the class. The bounded Class<out DeviceDataEntity> parameter
        // restricts callers to DeviceDataEntity subtypes at compile time.
        return holder.removeDeviceData(clz)
    }

    /**
     * 获取所有数据
     */
    fun getAllDeviceData(): List<DeviceDataEntity> = holder.getAllDeviceData()

    /**
     * 获取设备注册结果
     */
    val deviceRegisterResult: DeviceRegisterResult?
        get() = holder.getDeviceData<DeviceDataEntity.Register.DeviceRegisterResult>(DeviceRegisterResult::class.java)
    // =======================================================================================================

    /**
     * 获取设备名称
     */
    val deviceName: DeviceDataEntity.System.DeviceName?
        get() = holder.getDeviceData<DeviceDataEntity.System.DeviceName>(
            DeviceDataEntity.System.DeviceName::class.java
        )

    /**
     * 获取设备序列号
     */
    val deviceSN: DeviceSN?
        get() = holder.getDeviceData<DeviceDataEntity.System.DeviceSN>(DeviceSN::class.java)

    /**
     * 获取设备型号
     */
    val deviceModel: DeviceModel?
        get() = holder.getDeviceData<DeviceDataEntity.System.DeviceModel>(DeviceModel::class.java)

    /**
     * 获取设备系统版本
     */
    val deviceSystemVersion: DeviceSystemVersion?
        get() = holder.getDeviceData<DeviceDataEntity.System.DeviceSystemVersion>(
            DeviceSystemVersion::class.java
        )

    /**
     * 获取设备IQ版本
     */
    val deviceIqVersion: DeviceIqVersion?
        get() = holder.getDeviceData<DeviceDataEntity.System.DeviceIqVersion>(DeviceIqVersion::class.java)

    /**
     * 获取设备状态
     */
    val deviceState: DeviceState?
        get() = holder.getDeviceData<DeviceDataEntity.System.DeviceState>(DeviceState::class.java)

    /**
     * 获取设备储存空间
     */
    val deviceMemory: DeviceMemory?
        get() = holder.getDeviceData<DeviceDataEntity.System.DeviceMemory>(DeviceMemory::class.java)

    /**
     * 获取设备IP
     */
    val deviceIP: DeviceIP?
        get() = holder.getDeviceData<DeviceDataEntity.System.DeviceIP>(DeviceIP::class.java)

    /**
     * 获取设备Mac
     */
    val deviceMAC: DeviceMAC?
        get() = holder.getDeviceData<DeviceDataEntity.System.DeviceMAC>(DeviceMAC::class.java)

    /**
     * 获取设备蓝牙信息
     */
    val deviceBle: DeviceBle?
        get() = holder.getDeviceData<DeviceDataEntity.System.DeviceBle>(DeviceBle::class.java)

    /**
     * 获取设备开机时间
     */
    val deviceBootTime: DeviceBootTime?
        get() = holder.getDeviceData<DeviceDataEntity.System.DeviceBootTime>(
            DeviceBootTime::class.java
        )

    /**
     * 获取设备Ap信息
     */
    val apInfo: ApInfo?
        get() = holder.getDeviceData<DeviceDataEntity.System.ApInfo>(ApInfo::class.java)

    /**
     * 获取设备Rtsp直播状态
     */
    val rtspState: RtspState?
        get() = holder.getDeviceData<DeviceDataEntity.System.RtspState>(RtspState::class.java)

    /**
     * 获取设备Rtsp直播地址
     */
    val rtspAddress: RtspAddress?
        get() = holder.getDeviceData<DeviceDataEntity.System.RtspAddress>(RtspAddress::class.java)

    /**
     * 获取设备Rtsp直播方向
     */
    val rtspOrientation: RtspOrientation?
        get() = holder.getDeviceData<DeviceDataEntity.System.RtspOrientation>(
            RtspOrientation::class.java
        )

    /**
     * 获取设备屏幕分辨率
     */
    val screenResolution: ScreenResolution?
        get() = holder.getDeviceData<DeviceDataEntity.System.ScreenResolution>(
            ScreenResolution::class.java
        )
    // =======================================================================================================

    /**
     * 获取相机参数 ZOOM
     */
    val cameraParamZoom: Zoom?
        get() = holder.getDeviceData<DeviceDataEntity.CameraParam.RegularList.Zoom>(Zoom::class.java)

    /**
     * 获取相机参数 WB
     */
    val cameraParamWB: WB?
        get() = holder.getDeviceData<DeviceDataEntity.CameraParam.RegularList.WB>(WB::class.java)

    /**
     * 获取相机参数 EV
     */
    val cameraParamEV: EV?
        get() = holder.getDeviceData<DeviceDataEntity.CameraParam.RegularList.EV>(EV::class.java)

    /**
     * 获取相机参数 Contrast
     */
    val cameraParamContrast: Contrast?
        get() = holder.getDeviceData<DeviceDataEntity.CameraParam.RegularList.Contrast>(Contrast::class.java)

    /**
     * 获取相机参数 Saturation
     */
    val cameraParamSaturation: Saturation?
        get() = holder.getDeviceData<DeviceDataEntity.CameraParam.RegularList.Saturation>(Saturation::class.java)

    /**
     * 获取相机参数 Sharpness
     */
    val cameraParamSharpness: Sharpness?
        get() = holder.getDeviceData<DeviceDataEntity.CameraParam.RegularList.Sharpness>(Sharpness::class.java)

    /**
     * 获取相机参数 Aperture
     */
    val cameraParamAperture: Aperture?
        get() = holder.getDeviceData<DeviceDataEntity.CameraParam.IrregularList.Aperture>(Aperture::class.java)

    /**
     * 获取相机参数 FocusMode
     */
    val cameraParamFocusMode: FocusMode?
        get() = holder.getDeviceData<DeviceDataEntity.CameraParam.IrregularList.FocusMode>(FocusMode::class.java)

    /**
     * 获取相机参数 Shutter
     */
    val cameraParamShutter: Shutter?
        get() = holder.getDeviceData<DeviceDataEntity.CameraParam.IrregularList.Shutter>(Shutter::class.java)

    /**
     * 获取相机参数 ISO
     */
    val cameraParamISO: ISO?
        get() = holder.getDeviceData<DeviceDataEntity.CameraParam.IrregularList.ISO>(ISO::class.java)

    /**
     * 获取相机参数 HDR
     */
    val cameraParamHDR: HDR?
        get() = holder.getDeviceData<DeviceDataEntity.CameraParam.StateList.HDR>(HDR::class.java)

    /**
     * 获取相机参数 FaceAE
     */
    val cameraParamFaceAE: FaceAE?
        get() = holder.getDeviceData<DeviceDataEntity.CameraParam.StateList.FaceAE>(FaceAE::class.java)

    /**
     * 获取相机参数 FaceAF
     */
    fun getCameraParamFaceAF(): FaceAF? = holder.getDeviceData<DeviceDataEntity.CameraParam.StateList.FaceAF>(FaceAF::class.java)

    /**
     * 获取相机参数 AntiFlicker
     */
    val cameraParamAntiFlicker: AntiFlicker?
        get() = holder.getDeviceData<DeviceDataEntity.CameraParam.StateList.AntiFlicker>(
            AntiFlicker::class.java
        )

    /**
     * 获取相机参数 ExposureLock
     */
    val cameraParamExposureLock: ExposureLock?
        get() = holder.getDeviceData<DeviceDataEntity.CameraParam.StateList.ExposureLock>(
            ExposureLock::class.java
        )

    /**
     * 获取相机参数 FocusFrame
     */
    fun getCameraParamFocusFrame(): FocusFrame? = holder.getDeviceData<DeviceDataEntity.CameraParam.StateList.FocusFrame>(FocusFrame::class.java)
    // =======================================================================================================

    /**
     * 获取设备系统升级信息
     */
    val deviceSystemUpgradeInfo: DeviceSystemUpgradeInfo?
        get() = holder.getDeviceData<DeviceDataEntity.Upgrade.DeviceSystemUpgradeInfo>(
            DeviceSystemUpgradeInfo::class.java
        )

    /**
     * 获取设备IQ升级信息
     */
    val deviceIqUpgradeInfo: DeviceIqUpgradeInfo?
        get() = holder.getDeviceData<DeviceDataEntity.Upgrade.DeviceIqUpgradeInfo>(DeviceIqUpgradeInfo::class.java)

    /**
     * 获取设备升级状态
     */
    val deviceUpgradeState: DeviceUpgradeState?
        get() = holder.getDeviceData<DeviceDataEntity.Upgrade.DeviceUpgradeState>(
            DeviceUpgradeState::class.java
        )
    // =======================================================================================================

    /**
     * 获取网络状态
     */
    val netState: NetState?
        get() = holder.getDeviceData<DeviceDataEntity.Network.NetState>(NetState::class.java)

    /**
     * 获取周围扫描热点列表
     */
    val scannedWifiList: ScannedWifiList?
        get() = holder.getDeviceData<DeviceDataEntity.Network.ScannedWifiList>(
            ScannedWifiList::class.java
        )

    /**
     * 获取网络连接结果
     */
    val netConnectResult: NetConnectResult?
        get() = holder.getDeviceData<DeviceDataEntity.Network.NetConnectResult>(
            NetConnectResult::class.java
        )
    // =======================================================================================================

    /**
     * 获取Mic信息列表
     */
    val micInfoList: MicInfoList?
        get() = holder.getDeviceData<DeviceDataEntity.Mic.MicInfoList>(MicInfoList::class.java)
    // =======================================================================================================

    /**
     * 获取场景模版列表
     */
    val sceneTemplateList: DeviceDataEntity.Scene.SceneTemplateList?
        get() = holder.getDeviceData<DeviceDataEntity.Scene.SceneTemplateList>(
            DeviceDataEntity.Scene.SceneTemplateList::class.java
        )
    // =======================================================================================================

    /**
     * 获取调色模版列表
     */
    val toningTemplateList: DeviceDataEntity.Toning.ToningTemplateList?
        get() = holder.getDeviceData<DeviceDataEntity.Toning.ToningTemplateList>(
            DeviceDataEntity.Toning.ToningTemplateList::class.java
        )

    /**
     * 获取调色信息
     */
    val toningColor: DeviceDataEntity.Toning.ToningColor?
        get() = holder.getDeviceData<DeviceDataEntity.Toning.ToningColor>(
            DeviceDataEntity.Toning.ToningColor::class.java
        )
}

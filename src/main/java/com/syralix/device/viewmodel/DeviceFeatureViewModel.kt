/*
 * Holds the device chosen for a feature screen and a caller-set flag, and turns that device's
 * support checks into the feature entries to show. It switches the LAN connection's active feature
 * on the IO dispatcher and sends auth rejections and start failures to the remote-control or
 * projection manager. On back press it disconnects only certain connected device types.
 */
package com.syralix.device.viewmodel

import android.util.Log
import com.telbetia.comm.wlan.data.AuthStatus
import com.telbetia.comm.wlan.data.Feature
import com.syralix.app.projection.ProjectionManager
import com.syralix.common.base.BaseViewModel
import com.syralix.common.base.IUiIntent
import com.syralix.common.global.dispatchOnIo
import com.syralix.common.global.runOnIo
import com.syralix.device.data.enums.DeviceFeature
import com.syralix.devicescontroller.RemoteControlManager
import com.syralix.hdp.core.IHollyDevOpt
import com.syralix.hdp.device.DeviceType
import com.syralix.hdp.device.HollyDevice
import com.syralix.hdp.device.lan.LanOptionManager
import com.syralix.hdp.device.lan.event.LanDeviceEvent

class DeviceFeatureViewModel : BaseViewModel<IUiIntent>(), IHollyDevOpt {
    private var fromDisconnect = false
    private var isDeviceConnect = false
    var hollyDevice: HollyDevice? = null
    fun isDeviceConnect(): Boolean {
        // A missing device counts as not connected, so this is false until hollyDevice is set.
        return hollyDevice?.isConnect ?: false
    }

    fun getFromDisconnect() = fromDisconnect

    /**
     * This flag is only stored and returned here; callers decide when to set it.
     */
    fun setFromDisconnect(fromDisconnect: Boolean) {
        this.fromDisconnect = fromDisconnect
    }

    /**
     * 设备支持的功能列表数据
     */
    fun getDeviceFeatureListData(): List<DeviceFeature> {
        val dataList = arrayListOf<DeviceFeature>()
        // 根据设备详情数据显示功能list(设备支持这个功能才显示入口)
        val compatManager = compatManager
        // Comparing with true treats a null support result as unsupported; the order of these
        // checks fixes the display order, e.g. remote control plus screen projection gives
        // [REMOTE_CONTROL, SCREEN_PROJECTION].
        if (compatManager.isSupportParamAdjust() == true) {
            dataList.add(DeviceFeature.PARAM_ADJUST)
        }
        if (compatManager.isSupportRemoteControl() == true) {
            dataList.add(DeviceFeature.REMOTE_CONTROL)
        }
        if (compatManager.isSupportMaterialImport() == true) {
            dataList.add(DeviceFeature.MATERIAL_IMPORT)
        }
        if (compatManager.isSupportCameraProjection() == true) {
            dataList.add(DeviceFeature.CAMERA_PROJECTION)
        }
        if (compatManager.isSupportScreenProjection() == true) {
            dataList.add(DeviceFeature.SCREEN_PROJECTION)
        }
        Log.d(TAG, "getDeviceFeatureListData: $dataList")
        return dataList
    }


    suspend fun changeConnectFeature(feature: Feature): AuthStatus = dispatchOnIo {
        // Runs on the IO dispatcher; a null result from LanOptionManager is reported as
        // DISCONNECTED.
        return@dispatchOnIo LanOptionManager.changeConnectFeature(hollyDevice, feature) ?: AuthStatus.DISCONNECTED
    }


    /**
     * desc   : AuthReject被拒绝时，返回被拒绝toast的资源id
     */
    fun getAuthRejectToastResId(event: LanDeviceEvent.AuthReject): Int {
        val featureName = event.feature
        // This expression has no else branch, so the compiler requires these two cases to cover
        // every Feature value.
        return when (featureName) {
            Feature.CONTROL -> {
                RemoteControlManager.getAuthRejectToastResId(event)
            }

            Feature.PROJECTION -> {
                ProjectionManager.getAuthRejectToastResId(event)
            }
        }
    }

    /**
     * desc   : 开启功能失败从而弹出toast
     */
    fun showFeatureStartFailedToast(feature: Feature) {
        Log.d(TAG, "showFeatureStartFailedToast: $feature")
        when (feature) {
            Feature.CONTROL -> {
                RemoteControlManager.showProjectionStartFailedToast()
            }

            Feature.PROJECTION -> {
                ProjectionManager.showProjectionStartFailedToast()
            }

            else -> {

            }
        }
    }

    // 返回键退出时断开已连接的设备
    fun disconnectDeviceOnBackPressed() {
        // Returns without action when no device is set or it is already disconnected.
        val hollyDevice = hollyDevice ?: return
        if (!hollyDevice.isConnect) {
            return
        }
        // Only these three device types are disconnected; any other type stays connected. The
        // disconnect is queued through runOnIo, so this method returns before it finishes.
        when (hollyDevice.deviceType) {
            DeviceType.C4703_INLAND,
            DeviceType.C4703_OVERSEA,
            DeviceType.C4901_INLAND -> {
                runOnIo {
                    disconnectHollyDevice(hollyDevice)
                }
            }

            else -> {

            }
        }
    }


}

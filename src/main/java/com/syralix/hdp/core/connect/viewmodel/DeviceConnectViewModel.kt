/*
 * Backs the device connection screen. It decides which preparation steps a connection needs, such
 * as turning on Bluetooth or joining the device's access point. It also keeps a copy of the
 * registration result from dataHandler and sends analytics counts. The outcome goes either to the
 * feature screen, to a registration failure callback or to a toast. isCauseErrorByDeviceAp builds
 * on checkNeedConnectAp, so both share the same device-type rules.
 */
package com.syralix.hdp.core.connect.viewmodel

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.util.Log
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.alibaba.android.arouter.launcher.ARouter
import com.syralix.common.base.BaseViewModel
import com.syralix.common.base.IUiIntent
import com.syralix.common.report.HAnalyticsReportUtils
import com.syralix.common.report.ReportConstant
import com.syralix.common.utils.ToastUtils
import com.syralix.hdp.R
import com.syralix.hdp.core.IHollyDevOpt
import com.syralix.hdp.core.connect.data.enums.ConnectSource
import com.syralix.hdp.core.connect.data.option.DeviceConnectOption
import com.syralix.hdp.data.entity.DeviceDataEntity
import com.syralix.hdp.device.DeviceType
import com.syralix.hdp.device.HollyDevice

class DeviceConnectViewModel : BaseViewModel<IUiIntent>(), IHollyDevOpt {

    /**
     * Starts at 0 until a caller posts a new status value.
     */
    val lanDeviceConnectStatus: MutableLiveData<Int> = MutableLiveData(0)

    /**
     * Filled by updateDeviceRegisterResult, and stays null until then or while dataHandler holds
     * no result.
     */
    var deviceRegisterResult: DeviceDataEntity.Register.DeviceRegisterResult? = null


    /**
     * The animator is returned unstarted: the caller starts it and must cancel it, since an
     * INFINITE repeat count never ends on its own.
     */
    fun getLoadingAnimator(view: View): ObjectAnimator {
        val animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f).apply {
            interpolator = DecelerateInterpolator()
            duration = 1000
            repeatCount = ValueAnimator.INFINITE
        }
        return animator
    }

    fun checkNeedOpenBle(option: DeviceConnectOption): Boolean {
        Log.d(TAG, "checkNeedOpenBle: ")
        // A BLE device with Bluetooth already on gives false, and a non-BLE device gives false
        // whatever the Bluetooth state.
        return option.hollyDevice.deviceType.isBleDevice() && !isBleEnable()
    }

    fun checkNeedConnectAp(option: DeviceConnectOption): Boolean {
        Log.d(TAG, "checkNeedConnectAp: ")
        // MLS devices always need the access point, while LAN devices need it only when found by
        // QR code.
        if (option.hollyDevice.deviceType.isMlsDevice()) {
            return true
        }
        if (option.hollyDevice.deviceType.isLanDevice() && option.connectSource == ConnectSource.QR_CODE) {
            return true
        }
        return false
    }

    /**
     * 是否连接AP出现异常
     * */
    fun isCauseErrorByDeviceAp(option: DeviceConnectOption): Boolean {
        Log.d(TAG, "isCauseErrorByDeviceAp: ")
        // An access-point device with an empty apSsid is treated as the cause of the failure.
        return checkNeedConnectAp(option) && (option.hollyDevice.apSsid.isEmpty())
    }

    fun updateDeviceRegisterResult() {
        // copy() makes a separate instance, so later changes to the handler's object do not reach
        // this field.
        deviceRegisterResult = dataHandler.deviceRegisterResult?.copy()
        deviceRegisterResult?.let {
            Log.d(TAG, "updateDeviceRegisterResult: $it")
        }
    }

    fun reportDeviceSn(hollyDevice: HollyDevice) {
        hollyDevice.deviceSN.let {
            HAnalyticsReportUtils.deviceSN = it
        }
    }

    fun reportConnectCount(hollyDevice: HollyDevice) {
        Log.d(TAG, "reportConnectCount: ")
        val key = when (hollyDevice.deviceType) {
            // Both 4703 variants share one counter, and types with no key report nothing.
            DeviceType.C4703_INLAND, DeviceType.C4703_OVERSEA -> ReportConstant.CONNECT_4703_COUNT
            DeviceType.C4702 -> ReportConstant.CONNECT_4702_COUNT
            else -> null
        }
        key?.let {
            HAnalyticsReportUtils.report(it)
        }
    }

    fun finishDeviceRegisterActivity(activity: FragmentActivity?) {
        activity?.let {
            val currentKey = it.javaClass?.simpleName ?: return
            Log.d(TAG, "finishDeviceRegisterActivity: $currentKey")
            // Matches when the activity's simple name is a substring of this route, e.g.
            // DeviceRegisterActivity.
            if ("/Device/DeviceRegisterActivity".contains(
                    currentKey
                )
            ) {
                it.finish()
            }
        }
    }

    fun onSuccess(hollyDevice: HollyDevice) {
        // The feature screen gets the device under key_holly_device.
        ARouter.getInstance().build("/Device/DeviceFeatureActivity")
            .withParcelable("key_holly_device", hollyDevice).navigation()
    }

    fun onFailure(option: DeviceConnectOption) {
        Log.d(TAG, "onFailure: ")
        // Registration flows hand failure to their callback and show no toast; if the callback is
        // null, nothing happens.
        if (option.needRegisterDevice) {
            option.onDeviceRegisterFailureCallback?.invoke()
        } else {
            ToastUtils.show(R.string.toast_connect_failure)
        }
    }

}

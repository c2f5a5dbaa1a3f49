package com.syralix.devices.detail

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.util.Log
import android.view.ScaleGestureDetector
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ScreenUtils
import com.syralix.common.compatibility.CameraCompat
import com.syralix.common.compatibility.ControllerCompat
import com.syralix.common.listener.IDevice
import com.syralix.devices.R
import com.syralix.devices.databinding.ActivityDeviceDetailBinding
import com.syralix.devices.detail.ap.ApRotation
import com.syralix.devices.detail.cpv.CpvLayoutHelper
import com.syralix.devices.detail.zoom.ZoomLayoutHelper
import com.syralix.hlog.HLog
import com.syralix.hlog.loggable.LogUtil
import com.syralix.hui.CustomStandardDialog
import com.syralix.protocol.device.MomaDevice
import com.valbeto.ap.ui.ApConnectManager
import com.valbeto.ap.ui.ApTipViewAttributeShort
import com.valbeto.ap.ui.ApTipViewShort
import com.valbeto.ap.ui.DismissTime
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class DeviceDetailActivity : Hilt_DeviceDetailActivity() ,
    ScaleGestureDetector.OnScaleGestureListener,
    IDevice {

    companion object {

        @JvmStatic
        fun go(context: Context?, momaDevice: MomaDevice) {
            val deviceType = momaDevice.deviceType
            val deviceInfo = momaDevice.deviceInfo
            HLog.w("DeviceDetailActivity", "go: deviceType = $deviceType, scanResult = $deviceInfo")
            // Both compat models are set even when context is null and no activity starts.
            CameraCompat.setModel(momaDevice.deviceType.value)
            ControllerCompat.setModel(momaDevice.deviceType.value)
            val intent = Intent(context, DeviceDetailActivity::class.java)
            intent.putExtra("key_DeviceDetailActivity_DeviceInfo", momaDevice)
            context?.startActivity(intent)
        }
    }
    private lateinit var binding: ActivityDeviceDetailBinding
    private var bottomControlBottomMargin = -1
    private var momaDevice: MomaDevice? = null

    private var cantApTimer: Job? = null

    private lateinit var cantApDialog: CustomStandardDialog

    val isLandScape: Boolean get() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    override fun immersiveMode(): Boolean {
        return true
    }

    private fun onDeniedPermision() {

    }

    fun showDeviceDisconnect() {
        // Clearing first keeps a single tip. It stays until tapped because it never times out.
        binding.apTipArea.removeAllViews()

        val atvas = ApTipViewAttributeShort(
            getString(R.string.device_disconnected),
            true,
            DismissTime.Infinite,
            onClick = {
                removeToastArea()
            }
        )
        binding.apTipArea.addView(ApTipViewShort(this, atvas))
    }

    // Both limits are assigned where the activity is constructed.
    private val LOADIN_MAXTIME: Long
    private var timeoutFail = false
    private var timerJob: Job? = null
    private val CANT_AP_MAX_TIME: Long
    fun showLoadingLoading(launchTimer: Boolean = true) {
        lifecycleScope.launch {
            // The timer starts only when the dialog was hidden, so repeated calls while loading do
            // not start more timers.
            if (!loadingLoading.isShowing) {

                loadingLoading.show()
                if (launchTimer) {
                    startTimer()
                }
            }
        }

    }

    private fun startTimer() {
        timerJob = lifecycleScope.launch {
            LogUtil.d("DeviceDetailActivity", "startTimer: 开始计时")
            delay(LOADIN_MAXTIME)
            timeoutFail = true
            dismissLoadingLoading()

            // Runs only if resetTimeout has not cancelled this job first. A live AP link points to
            // a stream failure rather than a Wi-Fi one.
            if (ApConnectManager.isApConnected(this@DeviceDetailActivity) == true) {
                LogUtil.d("DeviceDetailActivity", "超时结束，发现连着wifi，可能是拉流失败")
                showRTSPFail()
            } else {
                LogUtil.d("DeviceDetailActivity", "wifi都没有连接上，提示去设置")
                // With no AP info there is nothing to fill the dialog, so the timeout ends
                // silently.
                ApConnectManager.apInfo?.let {
                    showGoSettingWifiDialog(it.ssid, it.pas)
                }
            }
        }
    }



    private lateinit var cpvLayoutHelper: CpvLayoutHelper
    private lateinit var zoomLayoutHelper: ZoomLayoutHelper
    private var videoHeight = 0
    private var nowRotation : ApRotation? =  null
    private fun onVideoPropertyChanged() {
            // Margins only change in portrait with a portrait rotation. In any other state the
            // last bottomControlBottomMargin and helper margins stay as they were.
            if (!isLandScape && nowRotation in listOf(
                    ApRotation.NormalProtrait,
                    ApRotation.AntiProtrait
                )) {
                val sh1 = ScreenUtils.getAppScreenHeight()
                val sw1 = ScreenUtils.getAppScreenWidth()


                val tempVideoHeight = videoHeight
                // Clamped so a video taller than the screen gives 0, not a negative margin. Screen
                // height 2000 with video height 1200 gives 400; with video height 2400 it would
                // give -200, so 0 is used.
                val margin = ((sh1 - tempVideoHeight)/ 2).coerceAtLeast(0) //防止为负数
                Log.d(
                    "DeviceDetailActivity",
                    "videoOnInfoListener: margin = $margin"
                            + ", screenHeight = $sh1, screenWidth = $sw1"
                            + ", videoHeight = $tempVideoHeight"
                )
                bottomControlBottomMargin = margin

                cpvLayoutHelper.onBottomMarginChanged(margin)
                zoomLayoutHelper.onBottomMarginChanged(margin)

            }
    }
    fun showGoSettingWifiDialog(ssid: String, pas: String) {
        val dialog = getGoSettingWifiDialog(ssid, pas)
        dialog.show()
        dialog.setCanceledOnTouchOutside(false)

    }

    fun showDeviceConnectFail() {
        binding.apTipArea.removeAllViews()

        val atvas = ApTipViewAttributeShort(
            getString(R.string.device_connect_fail),
            true,
            DismissTime.Infinite,
            onClick = {
                removeToastArea()
            }
        )
        binding.apTipArea.addView(ApTipViewShort(this, atvas))
    }

    fun dismissLoadingLoading() {
        if (loadingLoading.isShowing) {
            loadingLoading.dismiss()
        }
    }

    fun removeToastArea() {
        binding.apTipArea.removeAllViews()
    }

    fun resetTimeout() {
        LogUtil.d("DeviceDetailActivity", "resetTimeout: 重置超时")
        // Cancelling stops the pending failure message. The flag is cleared even if the timer
        // already fired.
        timerJob?.cancel()
        timeoutFail = false
    }

    override fun onStop() {
        super.onStop()
        startCantApTimer()
    }

    fun startCantApTimer(){
        // Armed only if the dialog is up when the activity stops. The job runs in lifecycleScope,
        // so it is dropped on destroy.
        if (cantApDialog.isShowing) {
            cantApTimer = lifecycleScope.launch {
                delay(CANT_AP_MAX_TIME)
                hideCantApDialog()
            }
        }
    }

    fun endCantApTimer() {
        cantApTimer?.cancel()
    }

}

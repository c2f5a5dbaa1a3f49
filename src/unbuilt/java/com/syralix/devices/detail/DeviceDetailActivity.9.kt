package com.syralix.devices.detail

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.view.ScaleGestureDetector
import android.view.View
import androidx.activity.viewModels
import androidx.annotation.RequiresApi
import com.syralix.common.compatibility.CombinedCompat
import com.syralix.common.listener.IDevice
import com.syralix.controller.focusframe.FocusController
import com.syralix.devices.R
import com.syralix.devices.databinding.ActivityDeviceDetailBinding
import com.syralix.devices.detail.ap.ApRotation
import com.syralix.devices.detail.cpv.CpvLayoutHelper
import com.syralix.devices.detail.zoom.ZoomLayoutHelper
import com.syralix.hlog.loggable.LogUtil
import com.syralix.mplayer.media.IjkVideoView
import com.syralix.protocol.option.IDeviceOptionListener
import com.syralix.protocol.wifi.ParamData
import com.valbeto.ap.ui.ApConnectManager
import com.valbeto.ap.ui.ApTipViewAttributeLong
import com.valbeto.ap.ui.ApTipViewAttributeShort
import com.valbeto.ap.ui.ApTipViewLong
import com.valbeto.ap.ui.ApTipViewShort
import com.valbeto.ap.ui.DismissTime
import com.thanosfisherman.wifiutils.wifiConnect.ConnectionErrorCode
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@SuppressLint("ClickableViewAccessibility")
@AndroidEntryPoint
class DeviceDetailActivity : BaseActivity(), ScaleGestureDetector.OnScaleGestureListener,IDevice {

    private val viewModel: DeviceDetailViewModel by viewModels()

    private lateinit var binding: ActivityDeviceDetailBinding

    private lateinit var blackBg: View
    private lateinit var mVideoView: IjkVideoView

    private lateinit var cpvLayoutHelper: CpvLayoutHelper
    private lateinit var zoomLayoutHelper: ZoomLayoutHelper

    @OptIn(DelicateCoroutinesApi::class)
    @SuppressLint("ClickableViewAccessibility")
    override fun initView() = with(binding) {


        initAudioNotify()
        readAudioNotify()
    }

    private fun initAudioNotify() = with(binding) {
        viewModel.audioNotify.observe(this@DeviceDetailActivity) {
            // A null value means no read has finished yet, so the visibility is left unchanged.
            if (it == null) return@observe
            if (it) {
                binding.titleAudio.visibility = View.VISIBLE
            } else {
                // The title stays visible while the other flag is still null or true, and is
                // hidden only once both flags are false.
                if (viewModel.audio6501Notify.value == false){
                    binding.titleAudio.visibility = View.GONE
                }
            }
        }
        viewModel.audio6501Notify.observe(this@DeviceDetailActivity) {
            if (it == null) return@observe
            if (it) {
                binding.titleAudio.visibility = View.VISIBLE
            } else {
                // Mirrors the rule above: the title is hidden only when both audio flags are
                // false, so a null flag keeps it shown.
                if (viewModel.audioNotify.value == false){
                    binding.titleAudio.visibility = View.GONE
                }
            }
        }
    }

    /**
     * 读取
     */
    private fun readAudioNotify() {
        deviceOptionService.readAsync("18aa", "900c", object : IDeviceOptionListener {
            override fun onSuccess(data: ParamData) {
                // postValue lets this callback run on any thread. Only the exact string "1" counts
                // as enabled.
                viewModel.audio6501Notify.postValue(data.current ==  "1")
            }

            override fun onMultiSuccess(dataList: List<ParamData>) {
            }

            // A failed read posts nothing, so this flag stays null and never hides the title.
            override fun onFailed(errorCode: Int, errorMsg: String) {
            }

        })
        deviceOptionService.readAsync("18aa", "900a", object : IDeviceOptionListener {
            override fun onSuccess(data: ParamData) {
                // postValue lets this callback run on any thread. Only the exact string "1" counts
                // as enabled.
                viewModel.audioNotify.postValue(data.current == "1")

            }

            override fun onMultiSuccess(dataList: List<ParamData>) {
            }

            // A failed read posts nothing, so this flag stays null and never hides the title.
            override fun onFailed(errorCode: Int, errorMsg: String) {
            }

        })
    }


    @RequiresApi(Build.VERSION_CODES.M)
    @Suppress("DEPRECATION")
    fun showConnectLongToast() {
        // Clears earlier tips so only one tip shows in apTipArea at a time.
        binding.apTipArea.removeAllViews()
        val atval = ApTipViewAttributeLong(
            text = getString(R.string.connect_camera_hotspot),
            needErrorResource = false,
            btnText = getString(R.string.connect),
            dismissTime = DismissTime.Infinite,
            btnUnder = {
                if (nowRotation == ApRotation.APNotWork) {
                    // No hotspot connection is tried in the APNotWork state.
                    showCantApDialog(R.string.cant_ap_hint)
                } else {
                    val isOpenWifi = ApConnectManager.isWifiOpen(this)
                    LogUtil.d("DeviceDetailActivity", "showConnectLongToast: isOpenWifi: $isOpenWifi")
                    if (isOpenWifi) {
                        removeToastArea()
                        showLoadingLoading()
                        connectWifi()

                    } else {
                        // With Wi-Fi off, the open-Wi-Fi tip is shown and ConnectAfterWifiOpen is
                        // passed as its follow-up action.
                        showOpenWifi(ConnectAfterWifiOpen(this))
                    }
                }
            }
        )
        val longToast = ApTipViewLong(this, atval)
        binding.apTipArea.addView(longToast)
    }

    fun resetVideoView() {
        playRTSP()
    }


    /**
     * 开始拉流
     */
    @SuppressLint("WrongConstant")
    @RequiresApi(Build.VERSION_CODES.M)
    private fun playRTSP() {
        LogUtil.d("DeviceDetailActivity", "playRTSP: 开始拉流")

        removeToastArea()
        val apInfo = ApConnectManager.apInfo
        // The built-in URL is used when apInfo or its rtsp value is null.
        val url = apInfo?.rtsp ?: "rtsp://192.168.10.1:8554/live"
        mVideoView.setVideoURI(Uri.parse(url), 0)
        // All listeners are attached before start() so early prepare or error events are not
        // missed.
        mVideoView.setOnPreparedListener(videoOnPreparedListener)
        mVideoView.setOnErrorListener(videoOnErrorListener)
        mVideoView.setOnCompletionListener(videoOnCompletionListener)
        mVideoView.setOnInfoListener(videoOnInfoListener)
        mVideoView.setOnVideoSizeChangedListener(videoSizeChangedListener)
        if (CombinedCompat.isSupportFocus())FocusController.initVideoView(binding.rootLayout,mVideoView)
        mVideoView.start()
    }


    /**
     * 打开wifi弹框
     */
    fun showOpenWifi(afterShow: () -> Unit) {
        binding.apTipArea.removeAllViews()
        // The tip dismisses itself after 2000, then runs afterShow wrapped in OpenWifiShown.
        val atvas = ApTipViewAttributeShort(
            text = getString(R.string.open_wifi_pls),
            needErrorResource = false,
            dismissTime = DismissTime.Specific(2000),
            afterDismiss = OpenWifiShown(afterShow)
        )
        val shortToast = ApTipViewShort(this, atvas)
        binding.apTipArea.addView(shortToast)
    }

    fun showApDisconnect() {
        binding.apTipArea.removeAllViews()
        val atval = ApTipViewAttributeLong(
            text = getString(R.string.ap_disconnected),
            needErrorResource = true,
            btnText = getString(R.string.retry),
            dismissTime = DismissTime.Infinite,
            btnUnder = {
                val isOpenWifi = ApConnectManager.isWifiOpen(this)
                LogUtil.d("DeviceDetailActivity", "showConnectLongToast: isOpenWifi: $isOpenWifi")
                if (isOpenWifi) {
                    removeToastArea()
                    showLoadingLoading()
                    connectWifi()
                } else {
                    // Same as the connect tip, but with the retry follow-up.
                    showOpenWifi(ConnectAfterWifiOpenRetry(this))
                }
            },
            cancelUnder = {
                showConnectLongToast()
            }
        )
        val longToast = ApTipViewLong(this, atval)
        binding.apTipArea.addView(longToast)
    }

    /**连接wifi并且播放流*/
    private fun connectWifi() {
        // The timeout is reset and started before the connected check, so it also runs on the
        // direct-play path below.
        resetTimeout()
        startTimer()
        val apInfo = ApConnectManager.apInfo
        //如果手机已经连上了，直接播放
        val isConnect = apInfo != null && ApConnectManager.isApConnected(this) == true
        if (isConnect){
            LogUtil.d("DeviceDetailActivity", "connectWifi: 已经连接了，直接播放")
            playRTSP()
            return
        }

        // With no apInfo, no connection is attempted and only the timer started above keeps
        // running.
        apInfo?.let { info ->
            ApConnectManager.connect(this,info.ssid,info.pas,LOADIN_MAXTIME,
                {
                // Moves back to the main thread before the UI is touched.
                CoroutineScope(Dispatchers.Main).launch {
                    connectAfterStart(this@DeviceDetailActivity)
                }

                },{ _: ConnectionErrorCode ->
                CoroutineScope(Dispatchers.Main).launch {
                    connectAfterFailure(this@DeviceDetailActivity,info)
                }
                })

        }

    }

    fun stopRTSP() {
        changeUIWhenRTSPStop()
        // The UI is hidden first, then playback is stopped.
        mVideoView.stopPlayback()
    }


    private fun changeUIWhenRTSPStop() {
        binding.videoView.visibility = View.INVISIBLE
        blackBg.visibility = View.INVISIBLE
        binding.rotateButton.visibility = View.GONE
        // The upgrade title comes back only if hasUpgrade was set.
        if (hasUpgrade) binding.titleUpgrade.visibility = View.VISIBLE
        // The video area is gone, so both helpers drop their bottom margin to 0.
        cpvLayoutHelper.onBottomMarginChanged(0)
        zoomLayoutHelper.onBottomMarginChanged(0)
        // Playback forced landscape may still be set, so the screen returns to portrait.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT // 竖直
        }
    }

    private var hasUpgrade = false
    private fun showRTSPFail() {
        binding.apTipArea.removeAllViews()
        val atvas = ApTipViewAttributeShort(
            text = getString(R.string.rtsp_disconnect),
            needErrorResource = true,
            dismissTime = DismissTime.Infinite,
            {
                // Leaving the failure tip goes back to the connect prompt.
                showConnectLongToast()
            }
        )
        val shortToast = ApTipViewShort(this, atvas)
        binding.apTipArea.addView(shortToast)
    }

}

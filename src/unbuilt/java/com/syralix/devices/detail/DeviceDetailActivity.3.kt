package com.syralix.devices.detail

import android.os.Bundle
import android.view.ScaleGestureDetector
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.syralix.arouter.ota.IOtaService
import com.syralix.common.listener.IDevice
import com.syralix.common.report.HAnalyticsReportUtils
import com.syralix.common.report.ReportConstant
import com.syralix.devices.databinding.ActivityDeviceDetailBinding
import com.syralix.dialog.ui.CustomPopupDialog
import com.syralix.dialog.ui.LoadingDialog
import com.syralix.hlog.loggable.LogUtil
import com.syralix.mplayer.media.IjkVideoView
import com.syralix.protocol.device.DeviceType
import com.syralix.protocol.device.MomaDevice
import com.syralix.protocol.option.IDeviceOptionService
import com.syralix.protocol.wifi.CameraMode
import com.syralix.protocol.wifi.CameraModeValue
import com.syralix.protocol.wifi.LanResponseData
import com.valbeto.ap.ui.ApConnectManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import kotlin.Pair

@AndroidEntryPoint
class DeviceDetailActivity : ComponentBaseActivity(),
    ScaleGestureDetector.OnScaleGestureListener,
    IDevice {
    companion object {
        /**
         * Intent extra key under which the MomaDevice parcelable is read in onCreate.
         */
        const val KEY_DATA = "key_DeviceDetailActivity_DeviceInfo"
        private const val TAG = "DeviceDetailActivity"
    }

    // rtsp 最大重试次数
    private val MAX_ERROR_RETRY = 1

    private var hasUpgrade: Boolean = false

    @Inject
    lateinit var deviceOptionService: IDeviceOptionService

    @Inject
    lateinit var otaService: IOtaService

    private val viewModel: DeviceDetailViewModel by viewModels()

    private val connectingLoading by lazy { LoadingDialog(this@DeviceDetailActivity) }
    private val loadingLoading by lazy { LoadingDialog(this@DeviceDetailActivity) }
    val updateLoading by lazy { CustomPopupDialog(this@DeviceDetailActivity) }

    private lateinit var binding: ActivityDeviceDetailBinding

    private var goSetting: Boolean = false

    var momaDevice: MomaDevice? = null //当前连接的设备

    var videoRetry = 0 // rtsp 重试次数

    private var isCreated = false //判断该Activity是否已经创建了
    private lateinit var scaleDetector: ScaleGestureDetector

    private lateinit var mVideoView: IjkVideoView
    private lateinit var blackBg: View
    private lateinit var currentDeviceType: DeviceType

    /*** 数据监听区域 ***/
//    设备链接状态监听
    private val lanDeviceConnectObserver = Observer<Boolean?> {
        // Null LiveData values are ignored.
        if (it == null) return@Observer
        LogUtil.d(TAG, "lanDeviceConnectObserver:$it $isFinishing $isDestroyed")
        if (!isCreated) return@Observer
    }

//    摄像头模式监听
    private val cameraModeInitObserver = Observer<CameraModeValue?> { cameraModeValue ->
        LogUtil.d(TAG, "cameraModeInitObserver $cameraModeValue ${currentDeviceType}")
    }

//    控制摄像头指令返回监听
    private val controlResultObserver = Observer<LanResponseData?> {
        if (null == it) return@Observer
        LogUtil.d(TAG, "controlResultObserver：$it")
    }

//    切换摄像头模式返回监听
    private val switchCameraModeObserver = Observer<Boolean?> {
        if (it == null) return@Observer
        LogUtil.d(TAG, "controlResultObserver：$it")
    }

//    controlCameraModeValue监听：当摄像头模式变更触发回调
    private val controlCameraModeObserver =
        Observer<Pair<CameraMode, Int>?> { modePair ->
            if (null == modePair) return@Observer
            val cameraMode = modePair.first
            LogUtil.d(TAG, "controlCameraModeObserver：$cameraMode")
        }

    // RTSP 开启动状态
    private fun changeUIWhenRTSPStart() {
        mVideoView.visibility = View.VISIBLE
        blackBg.visibility = View.VISIBLE
        binding.rotateButton.visibility = View.VISIBLE
        // The upgrade title is hidden only when hasUpgrade is set. Otherwise its visibility is
        // left unchanged.
        if(hasUpgrade){
            binding.titleUpgrade.visibility = View.GONE
        }
    }

    override fun onResume() {

        super.onResume()
        endCantApTimer()
        // A null result from isApConnected counts as not connected.
        if (goSetting && ApConnectManager.isApConnected(this) == true) {
            LogUtil.d(TAG, "onResume: 回来发现连上了wifi")
            startTimer()
            playRTSP()
        } else if (goSetting){
            CoroutineScope(Dispatchers.Main).launch {
                // When the return from settings finds no connection yet, wait 5 seconds and check
                // once more before giving up and offering the Wi-Fi dialog again.
                delay(5000)
                if (ApConnectManager.isApConnected(this@DeviceDetailActivity) == true) {
                    LogUtil.d(TAG, "onResume: 等待5s后发现连上了")
                    startTimer()
                    playRTSP()
                } else {
                    LogUtil.d(TAG, "onResume: 没连上")
                    resetTimeout()
                    dismissLoadingLoading()
                    // The dialog is shown only if AP info exists and the activity has not been
                    // destroyed during the wait.
                    ApConnectManager.getApInfo()
                        ?.takeUnless {isDestroyed}
                        ?.run { showGoSettingWifiDialog(ssid, pas)  }
                }
            }
        }
        // Runs at once, before the delayed check below finishes, so a second onResume within those
        // 5 seconds does not start another check.
        resetGoSetting()
    }
    //判断是否可以重试，通过videoRetry < MAX_ERROR_RETRY
    fun shouldRetry(): Boolean{
        // With MAX_ERROR_RETRY = 1, this is true only while videoRetry is 0, which allows one
        // retry.
        return videoRetry < MAX_ERROR_RETRY
    }
    //重试次数置为0
    fun resetRetry(){
        videoRetry = 0
    }

    private fun resetGoSetting() {
        if (goSetting) {
            goSetting = false
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        LogUtil.d(TAG, "onCreate: ")

        // Binding is inflated and set as content view before super.onCreate, so the base class
        // already has the view when it runs.
        binding = ActivityDeviceDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        isCreated = true
        binding.lifecycleOwner = this
        // 接收传来的Intent
        momaDevice = intent.getParcelableExtra(KEY_DATA)
        // Falls back to DeviceType.Unknown when no device extra is passed, so currentDeviceType is
        // always set after onCreate.
        currentDeviceType = momaDevice?.deviceType ?: DeviceType.Unknown
        // 注册eventbus
        EventBus.getDefault().register(this)
        HAnalyticsReportUtils.report(ReportConstant.CONNECT_4702_COUNT)

        // The scale detector and LiveData observers are set up only after super.onCreate.
        super.onCreate(savedInstanceState)
        scaleDetector = ScaleGestureDetector(this@DeviceDetailActivity, this@DeviceDetailActivity)

        //region 数据监听
        viewModel.run {
            connectionValue.observe(this@DeviceDetailActivity, lanDeviceConnectObserver)
            cameraModeValue.observe(this@DeviceDetailActivity, cameraModeInitObserver)
            controlResultValue.observe(this@DeviceDetailActivity, controlResultObserver)
            switchCameraModeValue.observe(this@DeviceDetailActivity, switchCameraModeObserver)
            controlCameraModeValue.observe(this@DeviceDetailActivity, controlCameraModeObserver)
        }
        //endregion
    }
}

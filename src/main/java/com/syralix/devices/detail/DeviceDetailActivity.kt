/*
 * Runs the control screen for one camera passed in the launch intent. A C4702 is driven over BLE,
 * and its video can be played over the camera's Wi-Fi hotspot as an RTSP stream; a C4701 is driven
 * over LAN through the view model. After a connect, onInitialized or onInitializedLan sets
 * isInitialized, which unlocks taps, menu items and pinch zoom for the zoom, CPV and scenes
 * helpers. Device notifications arrive as EventBus events and update those helpers, the rotation
 * in nowRotation and the OTA dialogs. The hotspot path runs connectWifi, then startTimer's
 * countdown, then playRTSP, then the prepared listener, and any step can end in a tip in
 * apTipArea.
 */
package com.syralix.devices.detail

import android.Manifest.permission
import android.annotation.SuppressLint
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.NetworkInfo
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.provider.Settings.ACTION_WIFI_SETTINGS
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.TextureView
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.annotation.RequiresApi
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.callback.BleReadCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.kongzue.dialogx.dialogs.PopTip
import com.kongzue.dialogx.interfaces.DialogXStyle
import com.syralix.arouter.ota.IOtaService
import com.syralix.ble.BleClientManager
import com.syralix.ble.log.BleLog
import com.syralix.ble.model.BleCharacteristicInfo
import com.syralix.ble.model.BleSnDevice
import com.syralix.common.compatibility.CameraCompat
import com.syralix.common.compatibility.CombinedCompat
import com.syralix.common.compatibility.ControllerCompat
import com.syralix.common.listener.IDevice
import com.syralix.common.report.HAnalyticsReportUtils
import com.syralix.common.report.ReportConstant
import com.syralix.common.utils.addStatusBarMargin
import com.syralix.common.utils.dpToPx
import com.syralix.communication.IDisconnectedCallback
import com.syralix.communication.connection.LanDeviceInfo
import com.syralix.controller.focusframe.FocusController
import com.syralix.common.HollyActivity
import com.syralix.controller.focusframe.event.FrameEvent
import com.syralix.controller.param.CameraParamEvent
import com.syralix.controller.param.ParamHolder
import com.syralix.cpv.CpvSelectListener
import com.syralix.cpv.model.CpvParamInfo
import com.syralix.devices.R
import com.syralix.devices.connect.BleConnectTipsManager
import com.syralix.devices.databinding.ActivityDeviceDetailBinding
import com.syralix.devices.detail.ap.ApRotation
import com.syralix.devices.detail.cpv.CpvLayoutHelper
import com.syralix.devices.detail.installkind.InstallKindDialog
import com.syralix.devices.detail.scenes.ScenesInfo
import com.syralix.devices.detail.scenes.ScenesLayoutHelper
import com.syralix.devices.detail.titlebar.TitleHelper
import com.syralix.devices.detail.view.OneTabRecyclerView
import com.syralix.devices.detail.view.shutter.ShutterView
import com.syralix.devices.detail.zoom.ZoomLayoutHelper
import com.syralix.devices.event.MessageEvent
import com.syralix.devices.listener.LayoutHelperListener
import com.syralix.dialog.ui.CustomPopupDialog
import com.syralix.dialog.ui.LoadingDialog
import com.syralix.hcpp.LastConnectManager
import com.syralix.hcpp.event.DeviceOptionEvent
import com.syralix.hlog.HLog
import com.syralix.hlog.loggable.LogUtil
import com.syralix.hui.CustomPopupWindow
import com.syralix.hui.CustomStandardDialog
import com.syralix.momalamp.event.MomaEvent
import com.syralix.momalamp.ui.control.DeviceControlActivity
import com.syralix.mplayer.media.IjkVideoView
import com.syralix.protocol.CctService
import com.syralix.protocol.device.DeviceType
import com.syralix.protocol.device.MomaDevice
import com.syralix.protocol.option.IDeviceOptionListener
import com.syralix.protocol.option.IDeviceOptionService
import com.syralix.protocol.wifi.CAPTURE_MODE
import com.syralix.protocol.wifi.CameraMode
import com.syralix.protocol.wifi.CameraModeValue
import com.syralix.protocol.wifi.CameraParamData
import com.syralix.protocol.wifi.LIVE_MODE
import com.syralix.protocol.wifi.LanResponseData
import com.syralix.protocol.wifi.ParamData
import com.syralix.protocol.wifi.RECORD_MODE
import com.syralix.protocol.wifi.STATUS_BEHAVIOR_SWITCH
import com.syralix.protocol.wifi.STATUS_BEHAVIOR_TURN_ON
import com.syralix.setting.language.LanguageHelper
import com.syralix.setting.ota.MasterOtaCode
import com.syralix.setting.ota.OtaC4702Manager
import com.syralix.setting.ota.OtaCode
import com.syralix.setting.ota.OtaStep
import com.thanosfisherman.wifiutils.wifiConnect.ConnectionErrorCode
import com.valbeto.ap.ui.ApConnectManager
import com.valbeto.ap.ui.ApConnectStateManager
import com.valbeto.ap.ui.ApInfo
import com.valbeto.ap.ui.ApInfoModel
import com.valbeto.ap.ui.ApTipViewAttributeLong
import com.valbeto.ap.ui.ApTipViewAttributeShort
import com.valbeto.ap.ui.ApTipViewLong
import com.valbeto.ap.ui.ApTipViewShort
import com.valbeto.ap.ui.DismissTime
import com.valbeto.ap.ui.getApDialog
import com.valbeto.ap.ui.getGoToWifiSettingDialog
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.disposables.Disposable
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlin.Pair
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.IjkMediaPlayer

/** 相机控制页面 */
@SuppressLint("ClickableViewAccessibility")
@Route(path = "/Devices/DeviceDetailActivity")
@AndroidEntryPoint(HollyActivity::class)
class DeviceDetailActivity : Hilt_DeviceDetailActivity(),
    ScaleGestureDetector.OnScaleGestureListener, IDevice {
    /**
     * shouldRetry compares videoRetry with this cap. With a cap of 1, a videoRetry of 0 allows one
     * retry and 1 or more allows none. resetRetry sets the count back to 0 when a stream prepares.
     */
    private val MAX_ERROR_RETRY = 1 // rtsp 最大重试次数
    /**
     * Milliseconds (15 s) the cant-AP dialog may stay up after the screen stops before
     * startCantApTimer closes it. endCantApTimer in onResume cancels that close.
     */
    private val CANT_AP_MAX_TIME = 15 * 1000L
    /**
     * Milliseconds (13 s), used three ways: as the startTimer loading countdown, as the Wi-Fi
     * connect timeout given to ApConnectManager.connect, and as the withTimeout limit in
     * isConnected2ReadTag.
     */
    private val LOADIN_MAXTIME = 13 * 1000L

    /**
     * Injected by Hilt and handed to the view model in initView. It is also used directly here for
     * notifications, audio reads and the rotation write.
     */
    @Inject
    lateinit var deviceOptionService: IDeviceOptionService

    @Inject
    lateinit var otaService: IOtaService

    /**
     * Read by the Wi-Fi receiver. Only while this is true, and monitoring has not been switched
     * off on the device, does a lost Wi-Fi stop the stream and show the AP-disconnected tip.
     */
    internal var hasStartApProcess = false //是否开始ap 过程
    /**
     * Set when the startTimer countdown runs out and cleared by resetTimeout. A stream that
     * prepares while it is true is stopped instead of shown.
     */
    internal var timeoutFail = false //超时之后的失败， 分开处理

    /**
     * Counted against MAX_ERROR_RETRY by shouldRetry and zeroed by resetRetry.
     */
    var videoRetry = 0 //播放失败重试

    /**
     * Set when either version observer reports an update for this device, and not cleared by a
     * later hide. While it is true, a stream start hides the upgrade icon and a stream stop shows
     * it again.
     */
    private var hasUpgrade = false

    private lateinit var binding: ActivityDeviceDetailBinding
    /**
     * 上一次显示界面是裸眼还是AP的旋转角度状态判断
     */
    var nowRotation: ApRotation? = null
    /**
     * Inflated again by getApDialog each time that dialog is built.
     */
    internal lateinit var apCustomView: View
    /**
     * Read from the launch intent in onCreate. The code expects its deviceInfo to be a BleSnDevice
     * for C4702 and a LanDeviceInfo for C4701.
     */
    var momaDevice: MomaDevice? = null //当前连接的设备
    /**
     * Built near the end of initView, after the click listener that shows it is set. That listener
     * runs only on a click, by which time the window exists.
     */
    private lateinit var detailPopupWindow: CustomPopupWindow
    /**
     * 手势缩放
     */
    private lateinit var scaleDetector: ScaleGestureDetector
    /**
     * Long side of the current video size. The size-change listener sets it and
     * onVideoPropertyChanged reads it.
     */
    private var videoHeight = 0
    /**
     * Last margin computed by onVideoPropertyChanged. It is reapplied to the zoom and CPV panels
     * when the screen returns to portrait with a portrait rotation.
     */
    private var bottomControlBottomMargin = 0

    /**
     * 镜头变推拉镜头等手势控制类
     */
    private lateinit var zoomLayoutHelper: ZoomLayoutHelper
    /**
     * 预设参数等配置类
     */
    private lateinit var cpvLayoutHelper: CpvLayoutHelper
    /**
     * 情景模式
     */
    private lateinit var scenesLayoutHelper: ScenesLayoutHelper
    /**
     * Backdrop shown behind the video while streaming and hidden when the stream stops.
     */
    private lateinit var blackBg: View
    /**
     * AP 播放器视频
     */
    private lateinit var mVideoView: IjkVideoView

    /**
     * Disposed in onDestroy if it has not been disposed already.
     */
    private var delayShowZoomTips: Disposable? =
        null //延迟显示变倍提示

    /**
     * Holds only the most recently started countdown from startTimer, and resetTimeout cancels
     * that one.
     */
    private var timerJob: Job? = null
    /**
     * Set when the user leaves for the system Wi-Fi settings from the go-settings dialog. onResume
     * acts on it once and then clears it.
     */
    private var goSetting = false
    /**
     * 裸眼硬件及状态异常弹窗
     */
    private lateinit var cantApDialog: CustomStandardDialog
    /**
     * Assigned by getApDialog each time that dialog is built.
     */
    private lateinit var customApDialog: CustomStandardDialog
    /**
     * Started by startCantApTimer from onStop and cancelled by endCantApTimer from onResume.
     */
    private var cantApTimer: Job? = null

    /**
     * 控制类初始化
     */
    private var isInitialized = false
    /**
     * Falls back to Unknown when the intent carries no device. With Unknown, initData starts
     * neither the BLE path nor the LAN path.
     */
    private lateinit var currentDeviceType: DeviceType
    /**
     * 界面是否处于创建状态，决定能否弹窗
     */
    private var isCreated = false

    /**
     * BLE蓝牙开关监听
     */
    private lateinit var bluetoothObserver: BroadcastReceiver
    /**
     * Created and registered only for C4702, in initWifi.
     */
    private lateinit var wifiObserver: BroadcastReceiver

    companion object {
        private const val TAG = "DeviceDetailActivity"
        const val INTENT_KEY_NECK_OFF = "intent_neck_to_off"
        /**
         * Extra key under which go stores the device and onCreate reads it back. go writes the
         * same string literally, so the two must change together.
         */
        const val KEY_DATA = "key_DeviceDetailActivity_DeviceInfo"

        @JvmStatic
        fun go(context: Context?, momaDevice: MomaDevice) {
            val deviceType = momaDevice.deviceType
            val deviceInfo = momaDevice.deviceInfo
            HLog.w("DeviceDetailActivity", "go: deviceType = $deviceType, scanResult = $deviceInfo")
            // Both compat models are set before the null-context check, so they are updated even
            // when no screen is started.
            CameraCompat.setModel(momaDevice.deviceType.value)
            ControllerCompat.setModel(momaDevice.deviceType.value)
            context ?: return
            val intent = Intent(context, DeviceDetailActivity::class.java)
            intent.putExtra("key_DeviceDetailActivity_DeviceInfo", momaDevice)
            context.startActivity(intent)
        }
    }

    private val viewModel: DeviceDetailViewModel by viewModels()

    /**
     * Lazy, so each loading dialog is created on first use, after the activity exists.
     */
    private val connectingLoading: LoadingDialog by lazy { LoadingDialog(this, R.string.ble_connecting) }
    private val loadingLoading: LoadingDialog by lazy { LoadingDialog(this, com.valbeto.ap.R.string.loading_hint, false) }
    /**
     * Upgrade progress dialog, shown for OTA start and progress events and by the OTA check
     * callback. Every show is guarded by isShowing, so repeated events do not stack it.
     */
    val updateLoading: CustomPopupDialog by lazy {
        CustomPopupDialog(this, false, false).setLogoIcon(com.syralix.setting.R.drawable.st_syralix_logo)
            .setIconAnim(true)
            .setDialogTitle(com.syralix.setting.R.string.st_ota_update_device_upgrading)
            .setDialogMessage(com.syralix.setting.R.string.st_ota_update_device_upgrading_desc, Gravity.START)
    }
    /**
     * Last OTA step and code pair kept from a 9a00 event. Each BLE connect resets it to Default
     * with Success, and a disconnect while it holds Done with Success finishes the activity.
     */
    private var otaStatus: Pair<Int, Int> =
        Pair(OtaStep.Default.value, OtaCode.Success.value)
    /**
     * Starts true, so the install-kind dialog stays hidden until startApProcess loads the stored
     * value. When that value is false, the first prepared stream shows the dialog.
     */
    private var notFirst = AtomicBoolean(true)


    /* 视频事件 */
    private val videoOnPreparedListener = IMediaPlayer.OnPreparedListener {
        LogUtil.d(TAG, "videoOnPreparedListener onPrepared: ")
        // A stream that prepares after the countdown has fired is stopped rather than shown,
        // because the timeout path has already shown its own tip or dialog.
        if (!timeoutFail) {
            dismissLoadingLoading()
            removeToastArea()
            changeUIWhenRTSPStart()
            // notFirst false means the user has not yet picked an install kind, so the picker
            // opens on the first frame.
            if (!notFirst.get()) {
                doShowInstallKindDialog()
            }
        } else {
            mVideoView.stopPlayback()
        }
        // In both branches the countdown is cancelled and the retry count is zeroed.
        resetTimeout()
        resetRetry()
    }

    private val videoOnErrorListener = IMediaPlayer.OnErrorListener { _, what, extra ->
        CoroutineScope(Dispatchers.Main).launch {
            HLog.w(TAG, "videoOnErrorListener onError: what = $what, extra = $extra")
        }
        true
    }

    private val videoOnCompletionListener = IMediaPlayer.OnCompletionListener {
        LogUtil.d(TAG, "videoOnCompletionListener onCompletion: ")
        // Completion moves the UI back to the stopped state on the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            changeUIWhenRTSPStop()
        }
    }

    /**
     * Returns false, so the info event is not reported as consumed.
     */
    private val videoOnInfoListener = IMediaPlayer.OnInfoListener { _, what, extra ->
        LogUtil.d("videoinfo", "videoOnInfoListener onInfo: what = $what, extra = $extra")
        // The saved rotation is reapplied once the first frame renders.
        if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            LogUtil.d("videoinfo", "----- what = $what, extra = $extra")
            nowRotation?.let { rotateRTSP(it, false) }
        }
        false
    }

    private val videoSizeChangedListener =
        IMediaPlayer.OnVideoSizeChangedListener { _, width, height, _, _ ->
            LogUtil.d(TAG, "videoOnVideoSizeChangedListener onVideoSizeChanged: $width, $height")
            // The long side is kept whatever the orientation, so a 1920x1080 stream and a
            // 1080x1920 stream both give 1920.
            videoHeight = if (width > height) width else height
            onVideoPropertyChanged()
        }

    private val lanDeviceConnectObserver: Observer<Boolean> = Observer { connected ->
        if (connected && !isInitialized) {
            if (momaDevice?.deviceInfo is LanDeviceInfo) {
                onDeviceConnected()
                connectingLoading.dismiss()
                // isInitialized becomes true only inside onInitializedLan, 1.5 s after the
                // connect, and that is also when the parameter, zoom, scenes and camera-mode
                // requests go out.
                binding.root.postDelayed({ onInitializedLan() }, 1500)
                // A failing save is logged and does not stop the rest of the setup.
                try {
                    viewModel.saveConnectDevice(this@DeviceDetailActivity, currentDeviceType, (momaDevice?.deviceInfo as LanDeviceInfo))
                } catch (e: Exception) {
                    HLog.w(TAG, "lanDeviceConnectObserver", e)
                }
                binding.titleConnect.visibility = View.VISIBLE
                binding.titleConnect.setImageResource(R.drawable.lan_white)
                // Posted on LAN connects and on BLE connect and disconnect changes, asking
                // subscribers for a new search.
                EventBus.getDefault().post(MessageEvent(MessageEvent.EVENT_KEY_NEED_RESEARCH))
                binding.detailBg.setImageResource(R.drawable.background_c4701)
                PopTip.build().apply {
                    iconSuccess()
                    setMessage(R.string.ble_connect_success)
                    setAlign(DialogXStyle.PopTipSettings.ALIGN.CENTER)
                    showLong()
                }
            }
        }
        // Any false value hides the link icon and shows the failure tip, whether or not the screen
        // was initialized.
        if (!connected) {
            binding.titleConnect.visibility = View.GONE
            connectingLoading.dismiss()
            PopTip.build().apply {
                iconError()
                setMessage(R.string.connect_failed)
                setAlign(DialogXStyle.PopTipSettings.ALIGN.CENTER)
                showLong()
            }
        }
    }

    private val cameraModeInitObserver = Observer<CameraModeValue> { data ->
        binding.deviceDetailBottomControl.rootLayout.visibility = View.VISIBLE
        val shutterView = binding.deviceDetailBottomControl.shutterView
        binding.deviceDetailBottomControl.rvBottomControl.initCameraModeData(data) { shutterView.updateShutterTypeByPosition(it) }
    }

    private val controlResultObserver = Observer<LanResponseData> { }

    private val switchCameraModeObserver: Observer<Boolean> = Observer {
        // Any switch result re-enables the tab list that tabSelectedListener disabled while the
        // switch was in flight.
        binding.deviceDetailBottomControl.rvBottomControl.isEnabled = true
    }

    private val controlCameraModeObserver: Observer<Pair<CameraMode, Int>> = Observer {
        // Only a live-mode result of 13 gets a tip, the empty live-address message. Other results
        // pass silently.
        if (it.first.mode == LIVE_MODE && it.second == 13) {
            PopTip.build().apply {
                iconError()
                setMessage(R.string.live_stream_address_empty)
                setAlign(DialogXStyle.PopTipSettings.ALIGN.CENTER)
                showLong()
            }
        }
    }

    private val tabSelectedListener: OneTabRecyclerView.OnTabSelectedListener =
        OneTabRecyclerView.OnTabSelectedListener { position, isSelected ->
            if (isSelected) {
                // Deselection does nothing. A selected mode is marked as a switch request and
                // sent, and the tabs stay disabled until switchCameraModeObserver hears back.
                viewModel.cameraModeValue.value?.modes?.get(position)?.let {
                    it.status = STATUS_BEHAVIOR_SWITCH
                    viewModel.sendSwitchCameraModeData(it)
                    binding.deviceDetailBottomControl.rvBottomControl.isEnabled = false
                }
            }
        }

    /* 事件监听 */
    private val lanDisconnectedCallback = IDisconnectedCallback {
        // runOnUiThread makes the UI change on the main thread whichever thread the callback
        // arrives on.
        runOnUiThread {
            binding.titleConnect.visibility = View.GONE
            PopTip.build().apply {
                iconError()
                setMessage(R.string.lan_connection_disconnected)
                setAlign(DialogXStyle.PopTipSettings.ALIGN.CENTER)
                showLong()
            }
        }
    }

    private var bleGattCallback: BleGattCallback = object : BleGattCallback() {
        override fun onStartConnect() {
            // Re-arms retryReadBleData, so the first bond or read after this connect runs
            // onBondBonded.
            viewModel.retryReadBleData = true
            // canShowDialog is false after onDestroy, so a late callback does not show the loading
            // dialog on a finished screen.
            if (canShowDialog()) {
                connectingLoading.show()
            }
        }

        override fun onConnectFail(bleDevice: BleDevice?, exception: BleException?) {
            connectingLoading.dismiss()
            HLog.w(TAG, "onConnectFail,exception = $exception")
            binding.titleConnect.visibility = View.GONE
            // A failed connect stops any stream, clears the AP state and shows the connect-failure
            // tip.
            changeUIWhenRTSPStop()
            cleanAP()
            showDeviceConnectFail()
        }

        override fun onConnectSuccess(bleDevice: BleDevice?, gatt: BluetoothGatt?, status: Int) {
            LogUtil.d(TAG, "onConnectSuccess, $bleDevice, gatt = $gatt, status = $status")
            connectingLoading.dismiss()
            EventBus.getDefault().post(MessageEvent(MessageEvent.EVENT_KEY_NEED_RESEARCH))
            bleDevice?.let {
                // The device is recorded as last connected and saved only when the connected MAC
                // matches the BleSnDevice this screen was opened for.
                if (momaDevice?.deviceInfo is BleSnDevice && (momaDevice?.deviceInfo as BleSnDevice).address == it.mac) {
                    (momaDevice?.deviceInfo as BleSnDevice).let { deviceInfo ->
                        onDeviceConnected()
                        viewModel.saveConnectDevice(this@DeviceDetailActivity, currentDeviceType, deviceInfo)
                    }
                }
            }
            // The steps from here run for every successful connect, whether or not the MAC
            // matched.
            showConnectSuccessDialog()
            readDeviceDetailCct()
            addNotify()
            binding.titleConnect.visibility = View.VISIBLE
            binding.titleConnect.setImageResource(R.drawable.ble_white)
            // A fresh connect clears any OTA status from an earlier session, so the finish check
            // in onDisConnected starts clean.
            otaStatus = Pair(OtaStep.Default.value, OtaCode.Success.value)
        }

        override fun onDisConnected(isActiveDisConnected: Boolean, device: BleDevice?, gatt: BluetoothGatt?, status: Int) {
            EventBus.getDefault().post(MessageEvent(MessageEvent.EVENT_KEY_NEED_RESEARCH))
            // A disconnect after an OTA has reported Done with Success closes the screen. The rest
            // of this handler still runs.
            if (otaStatus.first == OtaStep.Done.value && otaStatus.second == OtaCode.Success.value) {
                finish()
            }
            connectingLoading.dismiss()
            onBleDisConnect()
            if (canShowDialog()) {
                // The view model's disconnect handling runs only while the screen is created.
                viewModel.onDisconnect(this@DeviceDetailActivity)
            }
        }
    }

    private var bleReadCallback = object : BleReadCallback() {
        override fun onReadSuccess(data: ByteArray?) {
            BleLog.w(TAG, "onReadSuccess:$key,${CctService.byteArrayToString(data)},${BleClientManager.selectBleDeviceManager?.deviceDetailCct?.readSuccess()}")
            // Each successful read checks readSuccess on the detail characteristic set. Once it
            // reports true, the device is marked connected, the panels are initialized and the BLE
            // icon is shown.
            if (BleClientManager.selectBleDeviceManager?.deviceDetailCct?.readSuccess() == true) {
                onDeviceConnected()
                onInitialized("onReadSuccess")
                binding.titleConnect.visibility = View.VISIBLE
                binding.titleConnect.setImageResource(R.drawable.ble_white)
            }
        }

        override fun onReadFailure(exception: BleException?) {
            val hint = resources.getString(R.string.read_value_failed)
            BleLog.e(TAG, "$key,${hint},onReadFailure: $exception")
            // On a failed read the panels are still initialized once, so the screen does not stay
            // inert. The failure text is shown on every failure.
            if (!isInitialized) {
                onInitialized("onReadFailure")
            }
            PopTip.show(hint)
        }
    }

    // RTSP 开启动状态
    private fun changeUIWhenRTSPStart() {
        // Shows the video, its backdrop and the rotate button. The upgrade icon is hidden while
        // streaming and restored by changeUIWhenRTSPStop.
        mVideoView.visibility = View.VISIBLE
        blackBg.visibility = View.VISIBLE
        binding.rotateButton.visibility = View.VISIBLE
        if(hasUpgrade){
            binding.titleUpgrade.visibility = View.GONE
        }
    }

    override fun onResume() {

        super.onResume()
        // Returning to the screen cancels any pending auto-close of the cant-AP dialog that onStop
        // started.
        endCantApTimer()
        // Coming back from Wi-Fi settings with the hotspot already joined restarts the countdown
        // and the stream at once.
        if (goSetting && ApConnectManager.isApConnected(this) == true) {
            LogUtil.d(TAG, "onResume: 回来发现连上了wifi")
            startTimer()
            playRTSP()
        } else if (goSetting){
            // Otherwise the check is repeated once after 5 s, because joining the network can
            // finish after the screen resumes. If the hotspot is still not joined, the loading
            // state is cleared and the go-settings dialog reopens when AP info is known and the
            // activity is not destroyed.
            CoroutineScope(Dispatchers.Main).launch {
                delay(5000)
                if (ApConnectManager.isApConnected(this@DeviceDetailActivity) == true) {
                    LogUtil.d(TAG, "onResume: 等待5s后发现连上了")
                    startTimer()
                    playRTSP()
                } else {
                    LogUtil.d(TAG, "onResume: 没连上")
                    resetTimeout()
                    dismissLoadingLoading()
                    ApConnectManager.getApInfo()
                        ?.takeUnless {isDestroyed}
                        ?.run { showGoSettingWifiDialog(ssid, pas)  }
                }
            }
        }
        // Cleared after both branches, so only the first resume after leaving for settings takes
        // this path. The delayed check above does not read the flag again.
        resetGoSetting()
    }
    //判断是否可以重试，通过videoRetry < MAX_ERROR_RETRY
    fun shouldRetry(): Boolean{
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

        // The binding is inflated and the intent is read before super.onCreate, so the layout, the
        // device and its type are in place before the base class runs.
        binding = ActivityDeviceDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        isCreated = true
        binding.lifecycleOwner = this
        // 接收传来的Intent
        momaDevice = intent.getParcelableExtra(KEY_DATA)
        // initView and initData branch on this type.
        currentDeviceType = momaDevice?.deviceType ?: DeviceType.Unknown
        // 注册eventbus
        EventBus.getDefault().register(this)
        HAnalyticsReportUtils.report(ReportConstant.CONNECT_4702_COUNT)

        super.onCreate(savedInstanceState)
        // The activity is its own scale listener, and dispatchTouchEvent feeds the detector every
        // touch.
        scaleDetector = ScaleGestureDetector(this@DeviceDetailActivity, this@DeviceDetailActivity)

        //region 数据监听
        viewModel.run {
            // The observers are bound to this activity's lifecycle, so they stop receiving when it
            // is destroyed.
            connectionValue.observe(this@DeviceDetailActivity, lanDeviceConnectObserver)
            cameraModeValue.observe(this@DeviceDetailActivity, cameraModeInitObserver)
            controlResultValue.observe(this@DeviceDetailActivity, controlResultObserver)
            switchCameraModeValue.observe(this@DeviceDetailActivity, switchCameraModeObserver)
            controlCameraModeValue.observe(this@DeviceDetailActivity, controlCameraModeObserver)
        }
        //endregion
    }

    override fun initView() {

        // 初始化ViewModel
        viewModel.onCreate()
        // The injected services are passed to the view model right after its onCreate.
        viewModel.deviceOptionService = deviceOptionService
        viewModel.otaService = otaService

        // 初始化导航栏
        initTitleBar()

        // 初始化底部菜单
        initBottomMenu()

        // 初始化Zoom窗口
        initZoom()

        // 初始化Scenes
        initScenes()
        // A background tap does nothing until the screen is initialized. On C4702 it brings back
        // the zoom and scenes panels and hides the CPV top view. On C4701 the scenes and zoom
        // panels show only once their data has arrived, and the CPV panel is hidden completely.
        binding.detailBg.setOnClickListener {
            if (isInitialized) {
                if (currentDeviceType == DeviceType.C4702) {
                    zoomLayoutHelper.show()
                    scenesLayoutHelper.show()
                    cpvLayoutHelper.hideTopView() // 隐藏其余选项
                } else if (currentDeviceType == DeviceType.C4701) {
                    viewModel.scenesDataValue.value?.let {
                        scenesLayoutHelper.show()
                    }
                    viewModel.zoomDataValue.value?.let {
                        zoomLayoutHelper.show()
                    }
                    cpvLayoutHelper.hide()
                }
            }
        }
        // The pro-parameter button swaps the zoom and scenes panels for the CPV panel, once
        // initialized.
        binding.deviceDetailBottomControl.proParamView.setOnClickListener {
            if (isInitialized) {
                zoomLayoutHelper.hide()
                scenesLayoutHelper.hide()
                cpvLayoutHelper.show() // 显示其余选项
            }
        }
        // Three listeners share tab selection: the mode switch, the shutter view, and the
        // left-button update below.
        binding.deviceDetailBottomControl.rvBottomControl.onTabSelectedListener = tabSelectedListener
        binding.deviceDetailBottomControl.rvBottomControl
            .addOnTabSelectedListener(binding.deviceDetailBottomControl.shutterView)
        binding.deviceDetailBottomControl.rvBottomControl.addOnTabSelectedListener { _, _ ->
            // 根据当前快门类型，设置左侧按钮及相应的点击事件
            if (binding.deviceDetailBottomControl.shutterView.shutterType == ShutterView.ShutterType.LIVE) {
                // In live mode the left button opens the RTSP URL settings. Other modes get a
                // transparent background and an empty listener, which replaces the live one.
                binding.deviceDetailBottomControl.bottomControlLeftView.setBackgroundResource(R.drawable.remote_push)
                binding.deviceDetailBottomControl.bottomControlLeftView.setOnClickListener {
                    ARouter.getInstance().build("/Setting/SettingRtspUrlActivity").navigation()
                }
            } else {
                binding.deviceDetailBottomControl.bottomControlLeftView.setBackgroundResource(com.syralix.common.R.drawable.transparent)
                binding.deviceDetailBottomControl.bottomControlLeftView.setOnClickListener {
                }
            }
        }
        binding.deviceDetailBottomControl.shutterView.setOnClickListener {
            // The shutter sends the mode that matches the current shutter type. Live and capture
            // are marked to turn on through apply, which changes the mode object held in
            // cameraModeValue itself. Record is sent with its status left as it is.
            var cameraMode: CameraMode? = null
            when (binding.deviceDetailBottomControl.shutterView.shutterType) {
                ShutterView.ShutterType.LIVE -> {
                    cameraMode = viewModel.cameraModeValue.value?.modes?.find {
                        it.mode == LIVE_MODE
                    }?.apply {
                        status = STATUS_BEHAVIOR_TURN_ON
                    }
                }
                ShutterView.ShutterType.CAPTURE -> {
                    cameraMode = viewModel.cameraModeValue.value?.modes?.find {
                        it.mode == CAPTURE_MODE
                    }?.apply {
                        status = STATUS_BEHAVIOR_TURN_ON
                    }
                }
                ShutterView.ShutterType.RECORD -> {
                    cameraMode = viewModel.cameraModeValue.value?.modes?.find {
                        it.mode == RECORD_MODE
                    }
                }
            }
            // Nothing is sent when modes are not loaded or none matches.
            cameraMode?.let { viewModel.sendControlCameraModeData(it) }
        }

        binding.scenesLayout.scenes.setOnClickListener {
            scenesLayoutHelper.showBottomScenesSelector()
        }
        // Raised in z so it stays above the video.
        binding.rotateButton.z = 100f
        binding.rotateButton.visibility = if (isLandScape) View.GONE else View.VISIBLE
        binding.rotateButton.setOnClickListener {
            LogUtil.d(TAG, "点击rotateButton")
            // Forces landscape, and onConfigurationChanged then hides this button.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        binding.titleMore.setOnClickListener {
            val positionOfTitleMore = IntArray(2)
            binding.titleMore.getLocationInWindow(positionOfTitleMore)
            val xOfTitleMore: Int = positionOfTitleMore[0]
            val yOfTitleMore: Int = positionOfTitleMore[1]
            val widthOfTitleMore = binding.titleMore.width
            val heightOfTitleMore = binding.titleMore.height
            // The popup's 126 dp right edge is lined up with the button's right edge. At density
            // 3, a button at x 900 with width 96 gives 900 - (378 - 96) = 618. In landscape 50 dp
            // more is added, which gives 768.
            val measureWidth = SizeUtils.dp2px(126f)
            // 根据当前控件位置定位窗口位置
            val xPos: Int = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                /* 竖屏情况 */
                xOfTitleMore - (measureWidth - widthOfTitleMore)
            } else {
                /* 横屏情况 */
                xOfTitleMore - (measureWidth - widthOfTitleMore) + SizeUtils.dp2px(50f)
            }
            // The popup opens just below the button.
            val yPos = yOfTitleMore + heightOfTitleMore
            detailPopupWindow.showAtLocation(binding.titleMore, Gravity.NO_GRAVITY, xPos, yPos)

            // 视频未播放时, 禁用安装指南功能
            detailPopupWindow.getItemView(R.id.pop_install).isEnabled = mVideoView.isPlaying
        }

        // Popup Menu
        detailPopupWindow = CustomPopupWindow.Builder(this)
            .setContentView(R.layout.details_popup)
            .setWidth(LinearLayout.LayoutParams.WRAP_CONTENT)
            .setHeight(LinearLayout.LayoutParams.WRAP_CONTENT)
            .build()
        // Light control opens in portrait, so landscape is switched back first.
        detailPopupWindow.getItemView(R.id.pop_light).setOnClickListener {
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
            DeviceControlActivity.go(this@DeviceDetailActivity)
            detailPopupWindow.dismiss()
        }
        // Settings open only once initialized. Before that, the connect-failed tip is shown
        // instead.
        detailPopupWindow.getItemView(R.id.pop_setting).setOnClickListener {
            if (isInitialized) {
                if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
                ARouter.getInstance().build("/Setting/SettingActivity")
                    .withBoolean("key_activity_setting_show_back", true)
                    .navigation()
            } else {
                PopTip.show(R.string.connect_failed)
            }
            detailPopupWindow.dismiss()
        }
        detailPopupWindow.getItemView(R.id.pop_install).setOnClickListener {
            doShowInstallKindDialog()
            detailPopupWindow.dismiss()
        }
        // The dialog's button shows the connect tip, stops the stream and closes the dialog.
        cantApDialog = CustomStandardDialog(this)
            .setDialogTitle(R.string.cant_ap)
            .setDialogMessage(R.string.cant_ap_hint)
            .setPositive(R.string.know) {
                showConnectLongToast()

                // 停止播放
                stopRTSP()
                cantApDialog.dismiss()
            }
        // Touch and back cannot cancel it, so it closes only through its button or
        // hideCantApDialog.
        cantApDialog.setCanceledOnTouchOutside(false)
        cantApDialog.setCancelable(false)

        // 初始化音量广播
        initAudioNotify()
        // The audio flags are observed first and then read from the device.
        readAudioNotify()
        mVideoView = binding.videoView
        blackBg = binding.blackBg
        // The backdrop and rotate button start hidden and appear when a stream prepares.
        blackBg.visibility = View.INVISIBLE
        binding.rotateButton.visibility = View.GONE
        if (hasUpgrade) {
            binding.titleUpgrade.visibility = View.VISIBLE
        }

        // init player
        IjkMediaPlayer.loadLibrariesOnce(null)
        IjkMediaPlayer.native_profileBegin("libijkplayer.so")
    }



    /**
     * Shows the install-kind picker and records, both in ApConnectStateManager and in notFirst,
     * that it has been shown, so later prepared streams skip it.
     */
    private fun doShowInstallKindDialog() {
        showChooseInstallKindDialog()
        CoroutineScope(Dispatchers.Main).launch {
            ApConnectStateManager.setNotFirst(this@DeviceDetailActivity, true)
            notFirst.set(true)
        }
    }

    /**
     * The picker opens on the current rotation, or NormalLand when none is known. A choice updates
     * nowRotation and rotates the stream with a write to the device.
     */
    private fun showChooseInstallKindDialog() {
        val orientation = resources.configuration.orientation
        InstallKindDialog(
            this,
            ApRotation.rotationToInstallKindModel(nowRotation ?: ApRotation.NormalLand),
            orientation == Configuration.ORIENTATION_PORTRAIT
        ) {
            LogUtil.d("DeviceDetailActivity", "选择了： $it")
            nowRotation = it.rotation
            rotateRTSP(nowRotation!!)
        }.show()
    }

    /**
     * 旋转播放界面
     */
    fun rotateRTSP(apRotation: ApRotation, needWrite: Boolean = true) {
        // The rotation is set on the render view, whose size is reset to wrap content; the cast
        // requires that view to be a TextureView. Margins are then recomputed. needWrite is false
        // when the rotation came from the device or is being reapplied, so nothing echoes back;
        // true sends the rotation code through deviceOptionService.
        mVideoView.mRenderView.setVideoRotation(apRotation.degree)
        (mVideoView.mRenderView as TextureView).layoutParams =
            (mVideoView.mRenderView as TextureView).layoutParams.apply {
                width = WRAP_CONTENT
                height = WRAP_CONTENT
            }
        onVideoPropertyChanged()
        if (needWrite)
            deviceOptionService.write(
                "18aa",
                "7002",
                "${apRotation.code}",
                1,
                object : IDeviceOptionListener {}
            )
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LogUtil.d("DeviceDetailActivity", "onConfigurationChanged: ")
        val orientation = resources.configuration.orientation
        // The applied app language is set again on every configuration change.
        LanguageHelper.getAppliedLanguage()?.let {
            Log.d("DeviceDetailActivity", "onConfigurationChanged: locale = $it")
            setLocale(it)
        }
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // In portrait the rotate button follows the video's visibility, so it shows only while
            // streaming.
            binding.rotateButton.visibility = binding.videoView.visibility
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE

            // The title bar gets its status-bar margin back, because landscape uses fullscreen.
            binding.titleBar.addStatusBarMargin()
            TitleHelper.layoutTitleBar(binding)
            binding.titleBar.refreshDrawableState()
            zoomLayoutHelper.onConfigurationChanged()
            cpvLayoutHelper.setOrientation(Configuration.ORIENTATION_PORTRAIT)

            // The saved margin applies only to portrait rotations, the same cases in which
            // onVideoPropertyChanged computes it.
            if (nowRotation == ApRotation.NormalProtrait || nowRotation == ApRotation.AntiProtrait) {
                cpvLayoutHelper.onBottomMarginChanged(bottomControlBottomMargin)
                zoomLayoutHelper.onBottomMarginChanged(bottomControlBottomMargin)
            }
        } else {
            // Landscape hides the rotate button and goes fullscreen. The title back button then
            // returns to portrait.
            binding.rotateButton.visibility = View.GONE
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
            TitleHelper.layoutTitleBar(binding)
            zoomLayoutHelper.onConfigurationChanged()
            cpvLayoutHelper.setOrientation(Configuration.ORIENTATION_LANDSCAPE)
        }
    }

    private fun setLocale(dstLocale: Locale) {
        // Updates every open activity and the app context to the locale. The app-context result is
        // only logged.
        LanguageHelper.updateAllActivityContextLanguage(dstLocale)
        LanguageHelper.updateAppContextLanguage(dstLocale) { result ->
            Log.d("DeviceDetailActivity", "setLocale: result = $result")
        }
    }

    private fun initScenes() {
        scenesLayoutHelper = ScenesLayoutHelper(
            binding,
            viewModel,
            currentDeviceType
        ).apply {
            // C4701 gets a 24 dp bottom margin, set before initView so the layout uses it.
            if (this@DeviceDetailActivity.currentDeviceType == DeviceType.C4701) {
                marginBottom = this@DeviceDetailActivity.dpToPx(24).toInt()
            }
            initView()
        }
    }

    private fun initZoom() {
        zoomLayoutHelper = ZoomLayoutHelper(binding, viewModel, currentDeviceType)
        zoomLayoutHelper.initView()
        // A zoom selection is shown as a tip on the CPV panel.
        zoomLayoutHelper.zoomLayoutListener = (object : LayoutHelperListener<String> {
            override fun onItemSelect(info: String, index: Int) {
                showControlTips(info)
            }
        })
    }

    private fun showControlTips(info: String) {
        cpvLayoutHelper.showTipText(info)
    }

    private fun initTitleBar() {
        binding.titleBar.addStatusBarMargin()
        binding.titleBar.z = 100f
        // Back closes the screen in portrait. In landscape it only returns to portrait.
        binding.titleBack.setOnClickListener {
            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                finish()
            } else {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
        binding.titleUpgrade.setOnClickListener {
            otaService.showOtaNewVersionDialog(
                this,
                momaDevice?.deviceInfo?.address ?: ""
            )
        }
        // Each version observer shows the upgrade icon when either flag for this device's address
        // is true, and hides it when its own flag is false and the other is not true. Updates for
        // other addresses are ignored. A show also sets hasUpgrade.
        viewModel.otaVersionLiveData.observe(this) {
            if (it != null && it.first == momaDevice?.deviceInfo?.address) {
                if (it.second || viewModel.iqVersionLiveData.value?.second == true) {
                    LogUtil.d("DeviceDetailActivity", "show ota new version ")
                    binding.titleUpgrade.visibility = View.VISIBLE
                    hasUpgrade = true
                } else {
                    LogUtil.d("DeviceDetailActivity", "hide ota new version ")
                    binding.titleUpgrade.visibility = View.GONE
                }
            }
        }
        viewModel.iqVersionLiveData.observe(this) {
            if (it != null && it.first == momaDevice?.deviceInfo?.address) {
                if (it.second || viewModel.otaVersionLiveData.value?.second == true) {
                    LogUtil.d("DeviceDetailActivity", "show ota new version ")
                    binding.titleUpgrade.visibility = View.VISIBLE
                    hasUpgrade = true
                } else {
                    LogUtil.d("DeviceDetailActivity", "hide ota new version ")
                    binding.titleUpgrade.visibility = View.GONE
                }
            }
        }
    }

    private fun initBottomMenu() {
        cpvLayoutHelper = CpvLayoutHelper(binding, viewModel, currentDeviceType)
        // The bottom margin is 151 dp for C4701 and 60 dp for every other type.
        if (currentDeviceType == DeviceType.C4701) cpvLayoutHelper.marginBottom = this.dpToPx(151).toInt() else cpvLayoutHelper.marginBottom = this.dpToPx(60).toInt()
        cpvLayoutHelper.initView()
        // Hidden until onInitialized shows it.
        cpvLayoutHelper.hide()
        cpvLayoutHelper.itemSelectListener = (object : CpvSelectListener {
            override fun onTopItemSelected(data: CpvParamInfo, index: Int) {
                // Picking a top parameter switches scenes to custom and shows the current bottom
                // item's name.
                scenesLayoutHelper.moveToCustomScenes()
                showControlTips(cpvLayoutHelper.getBottomCurrentName() ?: "")
            }


            override fun onBottomItemSelected(data: CpvParamInfo, index: Int) {
                // A manual bottom value hides the zoom panel, while an auto one shows the current
                // name as a tip.
                if (!data.isBottomAuto) zoomLayoutHelper.hide() else showControlTips(cpvLayoutHelper.getBottomCurrentName() ?: "")
            }

            override fun onTabContainerShow(show: Boolean) {
                // FocusController is told whether the bottom menu is open, and the zoom panel
                // hides while it is.
                FocusController.setBottomMenuShowing(show)
                if (show) {
                    zoomLayoutHelper.hide()
                } else {
                    zoomLayoutHelper.show()
                }
            }
        })
    }

    override fun initData() {
        // C4702 uses BLE for control and Wi-Fi for the stream. C4701 uses LAN, and its deviceInfo
        // must be a LanDeviceInfo or the casts throw. Any other type starts nothing.
        if (currentDeviceType == DeviceType.C4702) {
            grantBTPermission()
            initWifi()
        } else if (currentDeviceType == DeviceType.C4701) {
            if (!viewModel.isLanDeviceConnected(momaDevice?.deviceInfo as LanDeviceInfo))
                // The connecting dialog is shown only when the LAN device is not already
                // connected.
                connectingLoading.show()
            viewModel.connectLanDevice(momaDevice?.deviceInfo as LanDeviceInfo, lanDisconnectedCallback)
        }
    }


    private fun grantBTPermission() {
        // The Bluetooth receiver is registered before the permission check, whatever its outcome.
        initBluetooth()
        // BLUETOOTH_CONNECT is a runtime permission from Android 12 (API 31). Lower versions go
        // straight to the granted path.
        if (SDK_INT >= Build.VERSION_CODES.S) {
            if (XXPermissions.isGranted(this, permission.BLUETOOTH_CONNECT)) {
                onGrantedPermission()
            } else {
                XXPermissions.with(this).permission(permission.BLUETOOTH_CONNECT).request(object : OnPermissionCallback {
                    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                        onGrantedPermission()
                    }

                    override fun onDenied(permissions: List<String>, never: Boolean) {
                        super.onDenied(permissions, never)
                        onDeniedPermision()
                    }
                })
            }
        } else {
            onGrantedPermission()
        }
    }


    private fun initBluetooth() {
        bluetoothObserver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                when (intent?.action) {
                    // The adapter turning off is handled as a device disconnect. Other adapter
                    // states are only logged or ignored.
                    BluetoothAdapter.ACTION_STATE_CHANGED -> when (intent?.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1)) {
                        BluetoothAdapter.STATE_TURNING_OFF -> {}
                        BluetoothAdapter.STATE_OFF -> {
                            onBleDisConnect()
                            LogUtil.d("DeviceDetailActivity", "BluetoothAdapter.STATE_OFF")
                        }

                        BluetoothAdapter.STATE_TURNING_ON -> {}
                        BluetoothAdapter.STATE_ON -> {
                            LogUtil.d("DeviceDetailActivity", "BluetoothAdapter.STATE_ON")
                        }
                    }


                    BluetoothDevice.ACTION_BOND_STATE_CHANGED -> {
                        LogUtil.d("DeviceDetailActivity", "BluetoothDevice.ACTION_BOND_STATE_CHANGED1")
                        val remoteDevice: BluetoothDevice? = intent?.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)
                        val remoteAddress = remoteDevice?.address
                        val bondState = remoteDevice?.bondState
                        /**
                         * 检查连接的设备是不是断开了
                         */
                        BleLog.d("DeviceDetailActivity", "Bond state changed for device $remoteAddress: $bondState,address eq = ${remoteDevice?.address == BleClientManager.selectBleDeviceManager?.device?.mac}")
                        // Every bond change of the selected device is first handled as a
                        // disconnect. A new BONDED state then starts the characteristic reads
                        // again.
                        if (remoteDevice?.address == BleClientManager.selectBleDeviceManager?.device?.mac) {
                            onBleDisConnect()
                            LogUtil.d("DeviceDetailActivity", "BluetoothDevice.ACTION_BOND_STATE_CHANGED2")
                        }
                        when (bondState) {
                            BluetoothDevice.BOND_BONDING -> {}
                            BluetoothDevice.BOND_BONDED -> {

                                if (remoteDevice?.address == BleClientManager.selectBleDeviceManager?.device?.mac) {
                                    readDeviceDetailCct()
                                }
                                LogUtil.d("DeviceDetailActivity", "BluetoothDevice.BOND_BONDED")
                            }

                            BluetoothDevice.BOND_NONE -> LogUtil.d("DeviceDetailActivity", "BluetoothDevice.BOND_NONE")
                        }
                    }
                }
            }
        }

        // Listens for adapter state and bond changes. onDestroy unregisters it for C4702.
        val filter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
        registerReceiver(bluetoothObserver, filter)
    }

    private fun initWifi() {
        wifiObserver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                when (intent?.action) {
                    WifiManager.WIFI_STATE_CHANGED_ACTION ->
                        when (intent?.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN)) {
                            WifiManager.WIFI_STATE_ENABLING -> {}
                            WifiManager.WIFI_STATE_ENABLED -> {
                                LogUtil.d("DeviceDetailActivity", "Wifi state : enabled")
                            }

                            WifiManager.WIFI_STATE_DISABLING -> {

                            }

                            WifiManager.WIFI_STATE_DISABLED -> {
                                LogUtil.d("DeviceDetailActivity", "Wifi state : disabled")
                                // Wi-Fi turning off stops the stream only after the AP process has
                                // started and while monitoring is not switched off on the device.
                                if (hasStartApProcess && nowRotation != ApRotation.APNotWork) {
                                    stopRTSP()
                                    showApDisconnect()
                                    dismissLoadingLoading()
                                }
                            }
                        }

                    WifiManager.NETWORK_STATE_CHANGED_ACTION -> {
                        // A broadcast without network info is ignored.
                        val networkInfo = intent?.getParcelableExtra<NetworkInfo>(WifiManager.EXTRA_NETWORK_INFO) ?: return
                        when (networkInfo.state) {
                            NetworkInfo.State.CONNECTING -> LogUtil.d("DeviceDetailActivity", "WIFI state changed：connecting")
                            NetworkInfo.State.CONNECTED -> LogUtil.d("DeviceDetailActivity", "WIFI state changed：connected")
                            NetworkInfo.State.SUSPENDED -> {}
                            NetworkInfo.State.DISCONNECTING -> {}
                            NetworkInfo.State.DISCONNECTED -> {
                                LogUtil.d("DeviceDetailActivity", "WIFI state changed： disconnected")
                                // Disconnects while the loading dialog is up are ignored, because
                                // a connect attempt is running and its countdown handles failure.
                                if (loadingLoading.isShowing) return
                                // Beyond the Wi-Fi-off conditions, this also requires the link
                                // icon to be visible.
                                if (binding.titleConnect.visibility == View.VISIBLE && hasStartApProcess && nowRotation != ApRotation.APNotWork) {
                                    stopRTSP()
                                    showApDisconnect()
                                }
                            }

                            NetworkInfo.State.UNKNOWN -> {}
                        }
                    }

                }
            }
        }
        val filter = IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION)
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        registerReceiver(wifiObserver, filter)
    }


    internal fun getApDialog(ssid: String): Dialog {
        // The dialog layout is inflated fresh each time, with the hotspot SSID set in its hint.
        apCustomView = LayoutInflater.from(this).inflate(com.valbeto.ap.R.layout.ap_dialog, null)
        val text = apCustomView.findViewById<TextView>(com.valbeto.ap.R.id.dialog_hint)!!
        text.text = getString(com.valbeto.ap.R.string.device_look_hint, ssid)
        // Cancel returns to the connect tip. Confirm checks the BLE link within LOADIN_MAXTIME:
        // success closes the dialog and starts the AP read, while failure or timeout shows the
        // AP-disconnected tip and leaves the dialog open.
        customApDialog = getApDialog(this, apCustomView, onNegative = {
            showConnectLongToast()
            it.dismiss()
        }, onConfirm = {
            CoroutineScope(Dispatchers.Main).launch {
                try {
                    val result = isConnected2ReadTag()
                    if (result) {
                        it.dismiss()
                        initAp()
                    } else {
                        showApDisconnect()
                    }
                } catch (e: TimeoutCancellationException) {
                    showApDisconnect()
                }
            }
        })
        return customApDialog

    }


    private fun getGoSettingWifiDialog(ssid: String, pad: String): Dialog {
        // Shows the hotspot SSID and password so the user can join by hand.
        val customWifiDialog = LayoutInflater.from(this).inflate(com.valbeto.ap.R.layout.go_wifi_setting_dialog, null)
        val hintView = customWifiDialog.findViewById<TextView>(com.valbeto.ap.R.id.dialog_hint)!!
        val ssidView = customWifiDialog.findViewById<TextView>(com.valbeto.ap.R.id.go_setting_ssid)!!
        val passwordView = customWifiDialog.findViewById<TextView>(com.valbeto.ap.R.id.go_setting_psd)!!
        hintView.text = getString(R.string.go_setting_hint)
        ssidView.text = getString(R.string.go_setting_ssid, ssid)
        passwordView.text = getString(R.string.go_setting_psd, pad)
        // Confirm opens the system Wi-Fi settings, shows loading without its own countdown and
        // sets goSetting, so onResume continues the flow on return. Cancel returns to the connect
        // tip.
        return getGoToWifiSettingDialog(this, customWifiDialog, onNegative = {
            it.dismiss()
            showConnectLongToast()

        }, onConfirm = {
            val intent = Intent(ACTION_WIFI_SETTINGS);
            startActivity(intent);
            showLoadingLoading(false)
            goSetting = true
            it.dismiss()
        })


    }



    private fun onBleDisConnect() {
        // Hides the link, audio and upgrade icons, stops any stream and shows the
        // device-disconnected tip.
        binding.titleConnect.visibility = View.GONE
        binding.titleAudio.visibility = View.GONE
        binding.titleUpgrade.visibility = View.GONE
        changeUIWhenRTSPStop()
        cleanAP()
        Thread.dumpStack()
        showDeviceDisconnect()
    }

    private fun showConnectSuccessDialog() {
        // The success tip is shown only while the screen is created.
        if (canShowDialog()) {
            PopTip.build().iconSuccess().setMessage(R.string.ble_connect_success)
                .setAlign(DialogXStyle.PopTipSettings.ALIGN.CENTER).showLong()
            connectingLoading.dismiss()
        }
    }

    private fun readDeviceDetailCct() {
        val bondState = BleClientManager.selectBleDeviceManager?.device?.device?.bondState
        Thread.dumpStack()
        BleLog.i("DeviceDetailActivity", "readDeviceDetailCct: $bondState")
        // A bonded device goes straight to a forced onBondBonded, with retryReadBleData cleared
        // first.
        if (bondState == BluetoothDevice.BOND_BONDED) {
            viewModel.retryReadBleData = false
            onBondBonded("BOND_BONDED", true)
        } else {
            // Not bonded yet: a read on the 8000 characteristic triggers the pairing
            val uuid = BleClientManager.selectBleDeviceManager?.deviceDetailCct?.get("8000")?.uuid
            if (!uuid.isNullOrEmpty()) {
                BleClientManager.selectBleDeviceManager?.deviceDetailCct?.readCharacteristic(
                    uuid, object : BleReadCallback() {
                        override fun onReadSuccess(data: ByteArray) {
                            BleLog.w(
                                "DeviceDetailActivity",
                                "readDeviceDetailCct->尝试读值：onReadSuccess:$key," +
                                    "${CctService.byteArrayToString(data)}," +
                                    "${BleClientManager.selectBleDeviceManager?.deviceDetailCct?.readSuccess()}"
                            )
                            // A successful read runs onBondBonded unforced, so it goes ahead only
                            // if retryReadBleData is still set. A failed read is only logged.
                            onBondBonded("尝试读值")
                        }

                        override fun onReadFailure(exception: BleException) {
                            BleLog.w(
                                "DeviceDetailActivity",
                                "readDeviceDetailCct->尝试读值：onReadFailure: $exception"
                            )
                        }
                    }, false
                )
            } else {
                BleLog.w("DeviceDetailActivity", "readDeviceDetailCct->尝试读值：uuid is null")
                // Without the characteristic, nothing is read and the connect-failed tip is shown.
                PopTip.show(R.string.ble_connect_failed)
            }
        }
    }

    private fun onBondBonded(reason: String, force: Boolean = false) {
        LogUtil.i("DeviceDetailActivity", "onBondBonded: $reason,${viewModel.retryReadBleData},force=${force}")
        // Unforced calls return unless a connect re-armed retryReadBleData. The flag is cleared at
        // once, so a bond broadcast and a read success for the same connect do not both run the
        // reads.
        if ((!force) && !viewModel.retryReadBleData) {
            return
        }
        viewModel.retryReadBleData = false
        BleClientManager.selectBleDeviceManager?.settingCct?.readCharacteristicByUuidPrefix(
            "9002"
        ) { }
        LogUtil.d("DeviceDetailActivity", "读取到音频增益的值，说明是新设备，有AP监看")

        // The 7002 read is issued from the 3a00 read's callback, which keeps those two in order.
        BleClientManager.selectBleDeviceManager?.settingCct?.readCharacteristicByUuidPrefix(
            "3a00"
        ) {
            BleClientManager.selectBleDeviceManager?.settingCct?.readCharacteristicByUuidPrefix(
                "7002"
            ) {
                LogUtil.d("DeviceDetailActivity", "onBondBonded: nowRotation=$nowRotation")
            }
        }
        // Detail results go to bleReadCallback, which initializes the panels. Setting results are
        // only logged.
        BleClientManager.selectBleDeviceManager?.deviceDetailCct?.readCharacteristics(
            bleReadCallback
        )
        BleClientManager.selectBleDeviceManager?.settingCct?.readCharacteristics(object : BleReadCallback() {
            override fun onReadSuccess(data: ByteArray) {
                LogUtil.d("DeviceDetailActivity", "settingCct onReadSuccess: $key")
            }

            override fun onReadFailure(exception: BleException) {
                LogUtil.w("DeviceDetailActivity", "settingCct onReadFailure: $exception")
            }
        })
        // The OTA check's callback shows the upgrade dialog if it is not already up.
        viewModel.checkC4702OtaVersion(this, momaDevice) {
            if (!updateLoading.isShowing) {
                updateLoading.show()
            }
        }
    }

    internal fun startApProcess(defaultUserKeyValue: String, characteristicInfo: BleCharacteristicInfo) {
        LogUtil.d("DeviceDetailActivity", "info value: $defaultUserKeyValue")
        // An empty value stops here after logging.
        if (defaultUserKeyValue.isEmpty()) {
            LogUtil.d("DeviceDetailActivity", "RTSP收到的json为空")
        } else {
            // The AP details are parsed from the characteristic's own value. defaultUserKeyValue
            // only decides whether parsing happens.
            val data = GsonUtils.fromJson(
                characteristicInfo.value, ApInfoModel::class.java
            )

            // Both SSID and key must be non-empty to go on.
            if (data.ssid.isEmpty() || data.psk.isEmpty()) {
                LogUtil.d("DeviceDetailActivity", "RTSP收到的json键值对为空")
            } else {
                ApConnectManager.wifiInfo = ApInfo(data.ssid, data.psk, data.rtsp)
                CoroutineScope(Dispatchers.Main).launch {
                    val dontRemind =
                        ApConnectStateManager.getDontRemind(this@DeviceDetailActivity)
                    val snList = ApConnectStateManager.getSnList(this@DeviceDetailActivity)
                    // The stored notFirst replaces the initial true here, before any stream below
                    // can prepare.
                    notFirst.set(ApConnectStateManager.getNotFirst(this@DeviceDetailActivity))
                    // Keeps the screen on from here on. onDestroy clears the flag.
                    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    LogUtil.d("DeviceDetailActivity", "dontRemind: $dontRemind, snList: $snList")
                    LogUtil.d(
                        "DeviceDetailActivity",
                        "now sn: ${momaDevice?.deviceInfo?.deviceSn}"
                    )
                    // The automatic connect runs only when the user chose not to be reminded and
                    // this device's serial is in the stored list.
                    if (dontRemind && (snList.contains(momaDevice?.deviceInfo?.deviceSn))) {
                        LogUtil.d(
                            "DeviceDetailActivity",
                            "已经连接过该设备，不再提醒，直接连接，sn为 ${momaDevice?.deviceInfo?.deviceSn}"
                        )
                        // When monitoring is switched off on the device, the cant-AP dialog is
                        // shown instead of connecting.
                        if (nowRotation == ApRotation.APNotWork) {
                            showCantApDialog(R.string.cant_ap_hint)
                        } else {
                            val isOpenWifi =
                                ApConnectManager.isWifiOpen(this@DeviceDetailActivity)
                            LogUtil.d(
                                "DeviceDetailActivity",
                                "showConnectLongToast: isOpenWifi: $isOpenWifi"
                            )
                            if (!isOpenWifi) {
                                // With Wi-Fi off, the open-Wi-Fi tip is shown, followed by the
                                // connect tip.
                                showOpenWifi { showConnectLongToast() }
                            } else {
                                removeToastArea()
                                // With Wi-Fi on, the loading dialog and its countdown start before
                                // the join.
                                showLoadingLoading()
                                connectWifi()
                            }

                        }
                    } else {
                        LogUtil.d(
                            "DeviceDetailActivity",
                            "不再提醒为false，或者当前设备没连接过，sn为 ${momaDevice?.deviceInfo?.deviceSn}"
                        )
                        lifecycleScope.launch {
                        }
                    }
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent?) {
        // Only SELECT_SCENES events act here, and their payload must be a ScenesInfo.
        if (messageEvent?.key != MessageEvent.EVENT_KEY_TRY_CONNECT && messageEvent?.key == MessageEvent.EVENT_KEY_SELECT_SCENES) {
            scenesLayoutHelper.selectScenes(messageEvent.any as ScenesInfo)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MomaEvent) {
        if (event.eventId == MomaEvent.EVENT_ID_OPEN_CONTROL_DIALOG) {
            // The payload must be a Boolean, which is passed on to the control screen.
            DeviceControlActivity.goToControl(this, event.data as Boolean)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CameraParamEvent) {
        // Camera parameter events go straight to the CPV helper.
        cpvLayoutHelper.onCameraParamEvent(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(deviceConfig: CameraParamData) {
        ParamHolder.onReceiveParamData(deviceConfig)
    }



    /**
     * 界面回调,状态更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: FrameEvent) {
        // Frame event 0 hides the CPV top view. Other values are ignored.
        when (event.what) {
            0 -> cpvLayoutHelper.hideTopView()
        }
    }
    /**
     * C4702 设备连接状态检查
     */
    /**
     * Whether the selected C4702 is still connected so its AP tags can be read; gives up after
     * LOADIN_MAXTIME.
     */
    private suspend fun isConnected2ReadTag(): Boolean = withTimeout(LOADIN_MAXTIME) {
        getConnectState((momaDevice?.deviceInfo as? BleSnDevice)?.bleDevice)
    }

    /** Reads rotation and the RTSP value and starts the AP process. */
    private fun initAp() = ApStartAfterBond(this).invoke()

    private fun getConnectState(selectDevice: BleDevice?): Boolean {
        val client = BleClientManager.getSelectBleDeviceManager()
        val bleCctDevice = client?.device
        // True only when a selected manager exists, its MAC matches the given device, BleManager
        // reports it connected with a non-null link, and the detail characteristic set exists. A
        // null selectDevice gives false.
        return bleCctDevice != null && bleCctDevice.mac == selectDevice?.mac
                && BleManager.getInstance().isConnected(bleCctDevice)
                && BleManager.getInstance().isBleBluetoothNonNull(bleCctDevice)
                && BleClientManager.getSelectBleDeviceManager()?.deviceDetailCct != null
    }

    /**
     * C4702初始化数据读取
     */
    private fun onGrantedPermission() {
        val bleDevice = momaDevice?.deviceInfo as? BleSnDevice
        // The gatt callback is registered before any connect, so connect events reach this screen.
        BleConnectTipsManager.addBleGattCallback(bleGattCallback)
        // If the device is already connected, the link icon shows, the panels initialize at once
        // when earlier reads succeeded, and the reads are refreshed. Otherwise a connect starts,
        // and its callbacks carry the flow on.
        if (getConnectState(bleDevice?.bleDevice)) {
            binding.titleConnect.visibility = View.VISIBLE
            if (BleClientManager.getSelectBleDeviceManager()?.deviceDetailCct?.readSuccess() == true) {
                //先显示主界面 后读取数据
                onInitialized("onGrantedPermission")
            }
            readDeviceDetailCct()
            showConnectSuccessDialog()
            addNotify()
        } else {
            bleDevice?.let { device ->
                BleConnectTipsManager.connect(device)
            }
        }
    }

    /**
     * app 初始化
     */
    private fun onInitialized(from: String) {
        BleLog.i("DeviceDetailActivity", "onInitialized:$isInitialized,from=$from")
        // Sets isInitialized, which enables taps, menu items and pinch zoom, then loads each
        // panel. The zoom panel stays hidden while the CPV top view is showing.
        isInitialized = true
        cpvLayoutHelper.initData()
        cpvLayoutHelper.show()
        //如果顶部View会显示，Zoom界面就不显示
        zoomLayoutHelper.initData()
        if (!cpvLayoutHelper.isTopViewShowing()) {
            zoomLayoutHelper.show()
        }
        //情景模式初始化
        scenesLayoutHelper.initData()
        scenesLayoutHelper.show()
        //读取麦克风音量
        readAudioNotify()
    }

    /**
     * LAN版本初始化
     */
    private fun onInitializedLan() {
        // The LAN path marks the screen ready and asks for the four data sets. The results arrive
        // through the view model's LiveData.
        isInitialized = true
        viewModel.apply {
            requestParamsData()
            requestZoomData()
            requestScenesData()
            requestCameraModeData()
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // Every touch goes to the scale detector first and then through normal dispatch, so
        // pinches work over any child view.
        event?.let { scaleDetector.onTouchEvent(it) }
        return super.dispatchTouchEvent(event)
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtil.d("DeviceDetailActivity", "onDestroy: ")
        // canShowDialog turns false from here.
        isCreated = false
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Only C4702 registered the Bluetooth receiver, so only it unregisters it, clears the BLE
        // callback and drops the link.
        if (currentDeviceType == DeviceType.C4702) {
            BleConnectTipsManager.clearBleGattCallback()
            unregisterReceiver(bluetoothObserver)
            BleConnectTipsManager.disConnect()
        }
        EventBus.getDefault().unregister(this)
        connectingLoading.dismiss()
        if (delayShowZoomTips?.isDisposed != true) {
            delayShowZoomTips?.dispose()
        }
        DeviceControlActivity.destroy()
        // Cancels the countdown, then stops the player and closes loading.
        resetTimeout()
        cleanAP()
        FocusController.release()
    }

    private fun cleanAP() {
        // Closes loading and stops the player without changing the video UI.
        dismissLoadingLoading()
        mVideoView.stopPlayback()
    }

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        if (isInitialized) {
            zoomLayoutHelper.onScaleBegin(detector)
        }
        // Returning true accepts the pinch, so onScale events follow.
        return true
    }

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        if (isInitialized) {
            zoomLayoutHelper.onScale(detector)
        }
        // Returning false leaves the event unhandled, so the detector keeps measuring from the
        // last handled event, here the pinch start.
        return false
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
        if (isInitialized) {
            zoomLayoutHelper.onScaleEnd(detector)
        }
    }

    /**
     * isCreated is true from onCreate until onDestroy.
     */
    private fun canShowDialog(): Boolean = isCreated

    /**
     * Records this device with LastConnectManager when one is known.
     */
    private fun onDeviceConnected() {
        momaDevice?.let {
            LastConnectManager.onConnected(it)
        }
    }

    /**
     * Subscribes to five characteristics. The same prefixes are handled in onMessageEvent for
     * DeviceOptionEvent.
     */
    private fun addNotify() {
        deviceOptionService.addNotify("18aa", "900c")
        deviceOptionService.addNotify("18aa", "900a")
        deviceOptionService.addNotify("181c", "8002")
        deviceOptionService.addNotify("18aa", "900f")
        deviceOptionService.addNotify("18aa", "7004")
    }

    private fun showCantApDialog(messageId: Int) {
        // The message is set only when the dialog is not already showing, so a second hint does
        // not replace the first.
        if (!cantApDialog.isShowing) {
            cantApDialog.setDialogMessage(messageId).show()
        }
    }

    private fun hideCantApDialog() {
        // Closing this way also stops the stream and shows the connect tip, like the dialog's
        // button.
        if (cantApDialog.isShowing) {
            showConnectLongToast()
            stopRTSP()
            cantApDialog.dismiss()
        }
    }

    /**
     * 控制指令解析
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: DeviceOptionEvent) {
        HLog.i("DeviceDetailActivity", "onMessageEvent-> $event")
        // Dispatches on the characteristic prefix. Several branches return early when the payload
        // has the wrong type.
        when (event.uuidPrefix) {
            //角度变更
            "7002" -> {
                LogUtil.d("DeviceDetailActivity", "onMessageEvent: rtsp change: ${event.data}")
                try {
                    val data: Int = event.data as Int
                    // A repeated code is ignored. A new one is mapped and applied without a write
                    // back, because it came from the device. APNotWork shows the cant-AP dialog
                    // instead. Non-Int data throws and is logged by the catch.
                    if (data == nowRotation?.code) return
                    nowRotation = ApRotation.codeToApRotation(data)
                    if (nowRotation != ApRotation.APNotWork) {
                        rotateRTSP(nowRotation!!, false)
                    } else {
                        LogUtil.d("DeviceDetailActivity", "收到设备发过来的停止监看的指令，停止拉流")
                        showCantApDialog(R.string.cant_ap_hint2)
                    }
                } catch (e: Exception) {
                    LogUtil.d("DeviceDetailActivity", "onMessageEvent: rtsp change error: ${e.message}")
                }
            }
            //升级
            "7003" -> {
                if (event.data !is Int) return
                // Start shows the upgrade dialog and Fail closes it. Other values do nothing.
                if (event.data == MasterOtaCode.Start.value) {
                    if (!updateLoading.isShowing) updateLoading.show()
                } else if (event.data == MasterOtaCode.Fail.value) {
                    if (updateLoading.isShowing) updateLoading.dismiss()
                }
            }

            //其他参数设置
            "7004",
            "900f" -> {
                // The payload is cast to String, and other types throw.
                cpvLayoutHelper.updateOtherParamConfig(event.uuidPrefix, event.data as String)
            }

            //专业参数设置
            "8003" -> {
                // The payload is cast to String, and other types throw.
                cpvLayoutHelper.updateProParamConfig(event.uuidPrefix, event.data as String)
            }

            //Zoom 值变更
            "8002" -> {
                if (event.data !is Float) return
                zoomLayoutHelper.setZoomValue(event.data as Float)
            }

            //麦克风开关
            "900a" -> {
                if (event.data !is Boolean) return
                // The flag is posted to the view model, and initAudioNotify's observer updates the
                // icon.
                viewModel.audioNotify.postValue(event.data as Boolean)
            }

            //6501麦克风通知
            "900c" -> {
                if (event.data !is Boolean) return
                viewModel.audio6501Notify.postValue(event.data as Boolean)
            }

            "9a00" -> {
                if (event.data !is String) return
                // The checks run in order, and the first three return early. Upgrading, or a
                // download or upgrade in progress, keeps the dialog up, while a download failure
                // closes it. Only the remaining responses are stored in otaStatus and reported.
                // Done with UpgradeFail closes the dialog and is still stored. Done with Success
                // is stored, and the next BLE disconnect then finishes the screen.
                val otaResponse = OtaC4702Manager.parseOtaResponse(event.data as String)
                //正在升级
                if (otaResponse.second == OtaCode.DeviceUpgrading.value) {
                    if (!updateLoading.isShowing) updateLoading.show()
                    return
                }
                //下载失败
                if (otaResponse.first == OtaStep.Download.value && otaResponse.second == OtaCode.DownloadFail.value) {
                    if (updateLoading.isShowing) updateLoading.dismiss()
                    return
                }
                //下载或升级过程中
                if (otaResponse.first == OtaStep.Download.value || otaResponse.first == OtaStep.Upgrade.value) {
                    if (!updateLoading.isShowing) updateLoading.show()
                    return
                }
                //升级失败
                if (otaResponse.first == OtaStep.Done.value && otaResponse.second == OtaCode.UpgradeFail.value) {
                    if (updateLoading.isShowing) updateLoading.dismiss()
                }
                otaStatus = otaResponse

                viewModel.notifyOtaStatus(
                    this,
                    momaDevice?.deviceInfo?.address ?: "",
                    event.data as String
                )

            }
        }
    }



    private fun initAudioNotify() = with(binding) {
        // The audio icon shows when either flag is true. It hides only when this flag is false and
        // the other is explicitly false, so a null other flag leaves it as it is.
        viewModel.audioNotify.observe(this@DeviceDetailActivity) {
            if (it == null) return@observe
            if (it) {
                binding.titleAudio.visibility = View.VISIBLE
            } else {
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
                // A current value of "1" maps to true and any other value to false. Failures leave
                // the flags unchanged.
                viewModel.audio6501Notify.postValue(data.current ==  "1")
            }

            override fun onMultiSuccess(dataList: List<ParamData>) {
            }

            override fun onFailed(errorCode: Int, errorMsg: String) {
            }

        })
        deviceOptionService.readAsync("18aa", "900a", object : IDeviceOptionListener {
            override fun onSuccess(data: ParamData) {
                // Same mapping for the other microphone flag.
                viewModel.audioNotify.postValue(data.current == "1")

            }

            override fun onMultiSuccess(dataList: List<ParamData>) {
            }

            override fun onFailed(errorCode: Int, errorMsg: String) {
            }

        })
    }


    @RequiresApi(Build.VERSION_CODES.M)
    @Suppress("DEPRECATION")
    fun showConnectLongToast() {
        // The tip area holds one tip at a time, and each show clears it first.
        binding.apTipArea.removeAllViews()
        val atval = ApTipViewAttributeLong(
            title = getString(R.string.connect_camera_hotspot),
            withCloseIcon = false,
            buttonText = getString(R.string.connect),
            dismissTime = DismissTime.Infinite,
            onButtonClick = {
                if (nowRotation == ApRotation.APNotWork) {
                    // When monitoring is switched off on the device, the cant-AP dialog opens
                    // instead of a connect.
                    showCantApDialog(R.string.cant_ap_hint)
                } else {
                    val isOpenWifi = ApConnectManager.isWifiOpen(this)
                    LogUtil.d("DeviceDetailActivity", "showConnectLongToast: isOpenWifi: $isOpenWifi")
                    // With Wi-Fi on, the tip is cleared, loading starts with its countdown and the
                    // join begins.
                    if (isOpenWifi) {
                        removeToastArea()
                        showLoadingLoading()
                        connectWifi()

                    } else {
                        // With Wi-Fi off, the open-Wi-Fi tip is shown and ConnectLongToastAfterShow is
                        // passed as its follow-up action.
                        showOpenWifi(ConnectLongToastAfterShow(this))
                    }
                }
            }
        )
        val longToast = ApTipViewLong(this, atval)
        binding.apTipArea.addView(longToast)
    }

    fun resetVideoView() {
        // Restarting the video just calls playRTSP again.
        playRTSP()
    }


    /**
     * 开始拉流
     */
    @SuppressLint("WrongConstant")
    @RequiresApi(Build.VERSION_CODES.M)
    internal fun playRTSP() {
        LogUtil.d("DeviceDetailActivity", "playRTSP: 开始拉流")

        // Any tip is cleared as playback begins.
        removeToastArea()
        val apInfo = ApConnectManager.apInfo
        // The URL comes from apInfo, with a fixed default when none is known.
        val url = apInfo?.rtsp ?: "rtsp://192.168.10.1:8554/live"
        mVideoView.setVideoURI(Uri.parse(url), 0)
        // The listeners are set on every call, so each restart uses the same handlers.
        mVideoView.setOnPreparedListener(videoOnPreparedListener)
        mVideoView.setOnErrorListener(videoOnErrorListener)
        mVideoView.setOnCompletionListener(videoOnCompletionListener)
        mVideoView.setOnInfoListener(videoOnInfoListener)
        mVideoView.setOnVideoSizeChangedListener(videoSizeChangedListener)
        // Focus frames are attached to the player only when CombinedCompat reports focus support.
        if (CombinedCompat.isSupportFocus())FocusController.initVideoView(binding.rootLayout,mVideoView)
        mVideoView.start()
    }


    /**
     * 打开wifi弹框
     */
    fun showOpenWifi(afterShow: () -> Unit) {
        // Clears the tip area before adding the short tip.
        binding.apTipArea.removeAllViews()
        // The tip dismisses itself after 2000, then runs afterShow wrapped in AfterShowCallback.
        val atvas = ApTipViewAttributeShort(
            title = getString(R.string.open_wifi_pls),
            withCloseIcon = false,
            dismissTime = DismissTime.Specific(2000),
            onTimeoutCallback = AfterShowCallback(afterShow)
        )
        val shortToast = ApTipViewShort(this, atvas)
        binding.apTipArea.addView(shortToast)
    }

    fun showApDisconnect() {
        binding.apTipArea.removeAllViews()
        // Retry takes the same path as the connect tip when Wi-Fi is on. Closing returns to the
        // connect tip.
        val atval = ApTipViewAttributeLong(
            title = getString(R.string.ap_disconnected),
            withCloseIcon = true,
            buttonText = getString(R.string.retry),
            dismissTime = DismissTime.Infinite,
            onButtonClick = {
                val isOpenWifi = ApConnectManager.isWifiOpen(this)
                LogUtil.d("DeviceDetailActivity", "showConnectLongToast: isOpenWifi: $isOpenWifi")
                if (isOpenWifi) {
                    removeToastArea()
                    showLoadingLoading()
                    connectWifi()
                } else {
                    showOpenWifi(ApDisconnectCallback(this))
                }
            },
            onCloseClick = {
                showConnectLongToast()
            }
        )
        val longToast = ApTipViewLong(this, atval)
        binding.apTipArea.addView(longToast)
    }

    /**连接wifi并且播放流*/
    internal fun connectWifi() {
        // The countdown restarts first, so the join and the first frame must both finish within
        // LOADIN_MAXTIME, or startTimer shows its failure tip or dialog.
        resetTimeout()
        startTimer()
        val apInfo = ApConnectManager.apInfo
        //如果手机已经连上了，直接播放
        val isConnect = apInfo != null && ApConnectManager.isApConnected(this) == true
        // If the phone is already on the hotspot, the join is skipped.
        if (isConnect){
            LogUtil.d("DeviceDetailActivity", "connectWifi: 已经连接了，直接播放")
            playRTSP()
            return
        }

        // With no AP info nothing is joined, and only the countdown runs. Its expiry then just
        // closes loading.
        apInfo?.let { info ->
            ApConnectManager.connect(this,info.ssid,info.pas,LOADIN_MAXTIME,
                {
                // Both outcomes are handled on the main thread: success checks the connection, and
                // failure prompts for Wi-Fi settings.
                CoroutineScope(Dispatchers.Main).launch {
                    checkWifiConnected(this@DeviceDetailActivity)
                }

                },{ _: ConnectionErrorCode ->
                CoroutineScope(Dispatchers.Main).launch {
                    showWifiSettingsPrompt(this@DeviceDetailActivity,info)
                }
                })

        }

    }

    fun stopRTSP() {
        // The UI is switched first, then the player stops.
        changeUIWhenRTSPStop()
        mVideoView.stopPlayback()
    }


    internal fun changeUIWhenRTSPStop() {
        // Hides the video, backdrop and rotate button, and brings the upgrade icon back when an
        // update exists.
        binding.videoView.visibility = View.INVISIBLE
        blackBg.visibility = View.INVISIBLE
        binding.rotateButton.visibility = View.GONE
        if (hasUpgrade) binding.titleUpgrade.visibility = View.VISIBLE
        // The panel margins go back to 0, because no video sits below them.
        cpvLayoutHelper.onBottomMarginChanged(0)
        zoomLayoutHelper.onBottomMarginChanged(0)
        // The stopped state is shown in portrait only.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT // 竖直
        }
    }

    internal fun showRTSPFail() {
        // A persistent stream-failure tip whose callback returns to the connect tip.
        binding.apTipArea.removeAllViews()
        val atvas = ApTipViewAttributeShort(
            title = getString(R.string.rtsp_disconnect),
            withCloseIcon = true,
            dismissTime = DismissTime.Infinite,
            {
                showConnectLongToast()
            }
        )
        val shortToast = ApTipViewShort(this, atvas)
        binding.apTipArea.addView(shortToast)
    }


    /**
     * Read when the rotate button is first set up and by onVideoPropertyChanged.
     */
    val isLandScape: Boolean get() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    override fun immersiveMode(): Boolean {
        return true
    }

    private fun onDeniedPermision() {

    }

    fun showDeviceDisconnect() {
        // Persistent disconnect tip. Its close button empties the tip area.
        binding.apTipArea.removeAllViews()

        val atvas = ApTipViewAttributeShort(
            getString(R.string.device_disconnected),
            true,
            DismissTime.Infinite,
            onCloseClick = {
                removeToastArea()
            }
        )
        binding.apTipArea.addView(ApTipViewShort(this, atvas))
    }

    // Both limits are assigned where the activity is constructed.
    fun showLoadingLoading(launchTimer: Boolean = true) {
        // Runs through lifecycleScope. When the dialog is already up, nothing happens and no
        // second countdown starts.
        lifecycleScope.launch {
            if (!loadingLoading.isShowing) {

                loadingLoading.show()
                if (launchTimer) {
                    startTimer()
                }
            }
        }

    }

    private fun startTimer() {
        // After LOADIN_MAXTIME the attempt counts as failed. timeoutFail is set so a late prepare
        // is dropped, and loading closes. If the hotspot is joined, the stream-failure tip is
        // shown; if not, the go-settings dialog opens when AP info is known.
        timerJob = lifecycleScope.launch {
            LogUtil.d("DeviceDetailActivity", "startTimer: 开始计时")
            delay(LOADIN_MAXTIME)
            timeoutFail = true
            dismissLoadingLoading()

            if (ApConnectManager.isApConnected(this@DeviceDetailActivity) == true) {
                LogUtil.d("DeviceDetailActivity", "超时结束，发现连着wifi，可能是拉流失败")
                showRTSPFail()
            } else {
                LogUtil.d("DeviceDetailActivity", "wifi都没有连接上，提示去设置")
                ApConnectManager.apInfo?.let {
                    showGoSettingWifiDialog(it.ssid, it.pas)
                }
            }
        }
    }


    private fun onVideoPropertyChanged() {
            // Only portrait with a portrait rotation leaves room below the video. Other cases keep
            // the last margin.
            if (!isLandScape && nowRotation in listOf(
                    ApRotation.NormalProtrait,
                    ApRotation.AntiProtrait
                )) {
                val screenHeight = ScreenUtils.getAppScreenHeight()
                val screenWidth = ScreenUtils.getAppScreenWidth()


                val tempVideoHeight = videoHeight
                // The margin is half the gap: a screen height of 2000 and a video height of 1600
                // give 200, and a video taller than the screen gives 0.
                val margin = ((screenHeight - tempVideoHeight)/ 2).coerceAtLeast(0) //防止为负数
                Log.d(
                    "DeviceDetailActivity",
                    "videoOnInfoListener: margin = $margin"
                            + ", screenHeight = $screenHeight, screenWidth = $screenWidth"
                            + ", videoHeight = $tempVideoHeight"
                )
                // Kept for onConfigurationChanged to reapply.
                bottomControlBottomMargin = margin

                cpvLayoutHelper.onBottomMarginChanged(margin)
                zoomLayoutHelper.onBottomMarginChanged(margin)

            }
    }
    fun showGoSettingWifiDialog(ssid: String, pas: String) {
        val dialog = getGoSettingWifiDialog(ssid, pas)
        dialog.show()
        // Outside touches do not close it.
        dialog.setCanceledOnTouchOutside(false)

    }

    fun showDeviceConnectFail() {
        // Persistent connect-failure tip. Its close button empties the tip area.
        binding.apTipArea.removeAllViews()

        val atvas = ApTipViewAttributeShort(
            getString(R.string.device_connect_fail),
            true,
            DismissTime.Infinite,
            onCloseClick = {
                removeToastArea()
            }
        )
        binding.apTipArea.addView(ApTipViewShort(this, atvas))
    }

    fun dismissLoadingLoading() {
        // Safe to call repeatedly, because the dialog is closed only when showing.
        if (loadingLoading.isShowing) {
            loadingLoading.dismiss()
        }
    }

    fun removeToastArea() {
        binding.apTipArea.removeAllViews()
    }

    fun resetTimeout() {
        LogUtil.d("DeviceDetailActivity", "resetTimeout: 重置超时")
        // Cancels only the latest countdown and clears timeoutFail, so a new stream can be shown.
        timerJob?.cancel()
        timeoutFail = false
    }

    override fun onStop() {
        super.onStop()
        // Leaving the screen while the cant-AP dialog is open starts its auto-close.
        startCantApTimer()
    }

    fun startCantApTimer(){
        // The close timer starts only while the dialog is showing.
        if (cantApDialog.isShowing) {
            cantApTimer = lifecycleScope.launch {
                delay(CANT_AP_MAX_TIME)
                hideCantApDialog()
            }
        }
    }

    fun endCantApTimer() {
        // A null job means no close timer was started, and nothing happens.
        cantApTimer?.cancel()
    }

}

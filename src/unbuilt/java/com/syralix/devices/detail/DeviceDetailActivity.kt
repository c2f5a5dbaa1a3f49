package com.syralix.devices.detail

import android.content.BroadcastReceiver
import android.view.ScaleGestureDetector
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.callback.BleReadCallback
import com.syralix.arouter.ota.IOtaService
import com.syralix.common.listener.IDevice
import com.syralix.communication.IDisconnectedCallback
import com.syralix.devices.databinding.ActivityDeviceDetailBinding
import com.syralix.devices.detail.ap.ApRotation
import com.syralix.devices.detail.cpv.CpvLayoutHelper
import com.syralix.devices.detail.scenes.ScenesLayoutHelper
import com.syralix.devices.detail.view.OneTabRecyclerView
import com.syralix.devices.detail.zoom.ZoomLayoutHelper
import com.syralix.hui.CustomPopupWindow
import com.syralix.hui.CustomStandardDialog
import com.syralix.mplayer.media.IjkVideoView
import com.syralix.protocol.device.DeviceType
import com.syralix.protocol.device.MomaDevice
import com.syralix.protocol.option.IDeviceOptionService
import com.syralix.protocol.wifi.CameraMode
import com.syralix.protocol.wifi.CameraModeValue
import com.syralix.protocol.wifi.LanResponseData
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlinx.coroutines.Job
import tv.danmaku.ijk.media.player.IMediaPlayer

@AndroidEntryPoint
class DeviceDetailActivity : BaseActivityEx(),
    ScaleGestureDetector.OnScaleGestureListener, IDevice {
    private val MAX_ERROR_RETRY = 2
    /**
     * 15 * 1000L = 15000; the L keeps the product a Long.
     */
    private val CANT_AP_MAX_TIME = 15 * 1000L
    /**
     * 13 * 1000L = 13000, also a Long.
     */
    private val LOADIN_MAXTIME = 13 * 1000L

    @Inject
    @JvmField
    var deviceOptionService: IDeviceOptionService? = null

    @Inject
    @JvmField
    var otaService: IOtaService? = null

    var hasStartApProcess = false //是否开始ap 过程
    var timeoutFail = false //超时之后的失败， 分开处理

    var videoRetry = 0 //播放失败重试

    private var hasUpgrade = false

    /**
     * lateinit: reading it before assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityDeviceDetailBinding
    lateinit var nowRotation: ApRotation
    lateinit var apCustomView: View
    lateinit var momaDevice: MomaDevice    //当前连接的设备
    private var detailPopupWindow: CustomPopupWindow? = null
    private lateinit var scaleDetector: ScaleGestureDetector
    private var videoHeight = 0
    private var bottomControlBottomMargin = 0

    private lateinit var zoomLayoutHelper: ZoomLayoutHelper
    private lateinit var cpvLayoutHelper: CpvLayoutHelper
    private lateinit var scenesLayoutHelper: ScenesLayoutHelper
    private var blackBg: View? = null
    private var mVideoView: IjkVideoView? = null

    /**
     * The Disposable is kept so the pending delayed tips can be disposed before they fire.
     */
    private var delayShowZoomTips: Disposable? =
        null //延迟显示变倍提示

    /**
     * Kept as a Job so the running timer can be cancelled.
     */
    private var timerJob: Job? = null
    private var goSetting = false
    private var cantApDialog: CustomStandardDialog? = null
    private var customApDialog: CustomStandardDialog? = null
    /**
     * Holding the Job lets this timer be cancelled on its own, apart from timerJob.
     */
    private var cantApTimer: Job? = null

    private var isInitialized = false
    private var currentDeviceType: DeviceType? = null
    private var isCreated = false

    private lateinit var bluetoothObserver: BroadcastReceiver
    private lateinit var wifiObserver: BroadcastReceiver

    companion object {
        const val INTENT_KEY_NECK_OFF = "intent_neck_to_off"
    }

    /**
     * viewModels() scopes the ViewModel to this activity, so it outlives configuration changes.
     */
    private val viewModel: DeviceDetailViewModel by viewModels()
    /**
     * Lazy, so getLoading(this) runs on first use, not while the activity is being constructed.
     */
    private val connectingLoading by lazy { LoadingManger.getLoading(this) }
    private val loadingLoading by lazy { LoadingManger.getLoading(this) }
    private val updateLoading by lazy { LoadingManger.getLoading(this) }

    private var otaStatus: Pair<Int, Int>? = null //ota 对话框状态

    private lateinit var notFirst: AtomicBoolean
    private lateinit var videoOnPreparedListener: IMediaPlayer.OnPreparedListener
    private lateinit var videoOnErrorListener: IMediaPlayer.OnErrorListener
    private lateinit var videoOnCompletionListener: IMediaPlayer.OnCompletionListener
    private lateinit var videoOnInfoListener: IMediaPlayer.OnInfoListener
    private lateinit var videoSizeChangedListener: IMediaPlayer.OnVideoSizeChangedListener

    private lateinit var lanDeviceConnectObserver: Observer<Boolean> //lan 设备连接成功
    private lateinit var cameraModeInitObserver: Observer<CameraModeValue>
    private lateinit var controlResultObserver: Observer<LanResponseData>
    private lateinit var switchCameraModeObserver: Observer<Boolean>
    private lateinit var controlCameraModeObserver: Observer<Pair<CameraMode, Int>>
    private lateinit var tabSelectedListener: OneTabRecyclerView.OnTabSelectedListener

    private lateinit var lanDisconnectedCallback: IDisconnectedCallback
    private var bleGattCallback: BleGattCallback? = null
    private var bleReadCallback: BleReadCallback? = null
}

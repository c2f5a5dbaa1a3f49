package com.syralix.devices.detail

import android.bluetooth.BluetoothGatt
import android.view.Gravity
import android.view.ScaleGestureDetector
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.callback.BleReadCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import com.syralix.ble.BleClientManager
import com.syralix.ble.log.BleLog
import com.syralix.ble.model.BleSnDevice
import com.syralix.common.listener.IDevice
import com.syralix.communication.IDisconnectedCallback
import com.syralix.communication.connection.LanDeviceInfo
import com.syralix.devices.R
import com.syralix.devices.databinding.ActivityDeviceDetailBinding
import com.syralix.devices.detail.ap.ApRotation
import com.syralix.devices.detail.view.OneTabRecyclerView
import com.syralix.devices.event.MessageEvent
import com.syralix.dialog.ui.CustomPopupDialog
import com.syralix.dialog.ui.LoadingDialog
import com.syralix.hlog.HLog
import com.syralix.hlog.loggable.LogUtil
import com.syralix.mplayer.media.IjkVideoView
import com.syralix.protocol.CctService
import com.syralix.protocol.device.DeviceType
import com.syralix.protocol.device.MomaDevice
import com.syralix.protocol.wifi.CameraMode
import com.syralix.protocol.wifi.CameraModeValue
import com.syralix.protocol.wifi.LanResponseData
import com.syralix.setting.ota.OtaCode
import com.syralix.setting.ota.OtaStep
import com.kongzue.dialogx.dialogs.PopTip
import com.kongzue.dialogx.interfaces.DialogXStyle
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import tv.danmaku.ijk.media.player.IMediaPlayer

/** 相机控制页面 */
@AndroidEntryPoint
class DeviceDetailActivity : Hilt_DeviceDetailActivity(),
    ScaleGestureDetector.OnScaleGestureListener, IDevice {
    private lateinit var binding: ActivityDeviceDetailBinding
    private var isInitialized = false
    private val viewModel: DeviceDetailViewModel by viewModels()
    private lateinit var mVideoView: IjkVideoView
    private var momaDevice: MomaDevice? = null
    private var nowRotation: ApRotation? = null
    private var timeoutFail = false
    private var videoHeight = 0
    /**
     * 1000 * 60 ms = one minute.
     */
    private val LOADIN_MAXTIME: Long = 1000 * 60
    private val MAX_ERROR_RETRY = 3
    private val CANT_AP_MAX_TIME: Long = 60 * 1000
    private var currentDeviceType: DeviceType = DeviceType.Unknown
    private var isCreated = true
    private val connectingLoading: LoadingDialog by lazy { LoadingDialog(this, R.string.ble_connecting) }
    private val loadingLoading: LoadingDialog by lazy { LoadingDialog(this, com.valbeto.ap.R.string.loading_hint, false) }
    private val updateLoading: CustomPopupDialog by lazy {
        CustomPopupDialog(this, false, false).setLogoIcon(com.syralix.setting.R.drawable.st_syralix_logo)
            .setIconAnim(true)
            .setDialogTitle(com.syralix.setting.R.string.st_ota_update_device_upgrading)
            .setDialogMessage(com.syralix.setting.R.string.st_ota_update_device_upgrading_desc, Gravity.START)
    }
    /**
     * First is the OTA step, second its result code.
     */
    private var otaStatus: Pair<Int, Int> =
        Pair(OtaStep.Default.value, OtaCode.Success.value)
    private var notFirst = AtomicBoolean(true)

    /* 视频事件 */
    private val videoOnPreparedListener = IMediaPlayer.OnPreparedListener {
        LogUtil.d(TAG, "videoOnPreparedListener onPrepared: ")
        // A prepare that arrives after the loading timeout has fired stops playback instead of
        // showing the stream.
        if (!timeoutFail) {
            dismissLoadingLoading()
            removeToastArea()
            changeUIWhenRTSPStart()
            // notFirst starts true, so the install-kind dialog shows only after something sets it
            // to false.
            if (!notFirst.get()) {
                doShowInstallKindDialog()
            }
        } else {
            mVideoView.stopPlayback()
        }
        // Timeout and retry state reset on every prepare, whether the stream was shown or stopped.
        resetTimeout()
        resetRetry()
    }

    private val videoOnErrorListener = IMediaPlayer.OnErrorListener { _, what, extra ->
        CoroutineScope(Dispatchers.Main).launch {
            HLog.w(TAG, "videoOnErrorListener onError: what = $what, extra = $extra")
        }
        // Returning true reports the error as handled, so the player does not go on to call the
        // completion listener for it.
        true
    }

    private val videoOnCompletionListener = IMediaPlayer.OnCompletionListener {
        LogUtil.d(TAG, "videoOnCompletionListener onCompletion: ")
        CoroutineScope(Dispatchers.Main).launch {
            changeUIWhenRTSPStop()
        }
    }

    private val videoOnInfoListener = IMediaPlayer.OnInfoListener { _, what, extra ->
        LogUtil.d("videoinfo", "videoOnInfoListener onInfo: what = $what, extra = $extra")
        // 3 is IMediaPlayer's rendering-start info code; the saved rotation is reapplied once the
        // first frame renders.
        if (what == 3) {
            LogUtil.d("videoinfo", "----- what = $what, extra = $extra")
            nowRotation?.let { rotateRTSP(it, false) }
        }
        // Returning false leaves the info event unconsumed.
        false
    }

    private val videoSizeChangedListener =
        IMediaPlayer.OnVideoSizeChangedListener { _, width, height, _, _ ->
            LogUtil.d(TAG, "videoOnVideoSizeChangedListener onVideoSizeChanged: $width, $height")
            // The longer side is kept, so 1920x1080 and 1080x1920 both give 1920.
            videoHeight = if (width > height) width else height
            onVideoPropertyChanged()
        }

    private val lanDeviceConnectObserver: Observer<Boolean> = Observer { connected ->
        if (connected && !isInitialized) {
            if (momaDevice?.deviceInfo is LanDeviceInfo) {
                onDeviceConnected()
                connectingLoading.dismiss()
                // onInitializedLan runs 1.5 s after the connected UI is set up, not immediately.
                binding.root.postDelayed({ onInitializedLan() }, 1500)
                // A failed save is only logged; the connected UI and success tip still appear.
                try {
                    viewModel.saveConnectDevice(this@DeviceDetailActivity, currentDeviceType, (momaDevice?.deviceInfo as LanDeviceInfo))
                } catch (e: Exception) {
                    HLog.w(TAG, "lanDeviceConnectObserver", e)
                }
                binding.titleConnect.visibility = View.VISIBLE
                binding.titleConnect.setImageResource(R.drawable.lan_white)
                EventBus.getDefault().post(MessageEvent(1))
                binding.detailBg.setImageResource(R.drawable.background_c4701)
                PopTip.build().apply {
                    iconSuccess()
                    setMessage(R.string.ble_connect_success)
                    setAlign(DialogXStyle.PopTipSettings.ALIGN.CENTER)
                    showLong()
                }
            }
        }
        // Any false value shows the failure tip, even if the page was already initialized.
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
        binding.deviceDetailBottomControl.rvBottomControl.initCameraModeData(data) { shutterView.setCameraMode(it) }
    }

    private val controlResultObserver = Observer<LanResponseData> { }

    private val switchCameraModeObserver: Observer<Boolean> = Observer {
        // Re-enabled on any switch result, true or false, so a failed switch does not lock the
        // tabs.
        binding.deviceDetailBottomControl.rvBottomControl.isEnabled = true
    }

    private val controlCameraModeObserver: Observer<Pair<CameraMode, Int>> = Observer {
        if (it.first.mode == 1 && it.second == 13) {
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
                // A missing mode list ignores the tap; the list stays disabled until
                // switchCameraModeObserver re-enables it.
                viewModel.cameraModeValue.value?.modes?.get(position)?.let {
                    // Status is marked -1 before the switch request is sent.
                    it.status = -1
                    viewModel.sendSwitchCameraModeData(it)
                    binding.deviceDetailBottomControl.rvBottomControl.isEnabled = false
                }
            }
        }

    /* 事件监听 */
    private val lanDisconnectedCallback = IDisconnectedCallback {
        // The UI change is posted to the main thread.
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
            viewModel.setRetryReadBleData(true)
            if (canShowDialog()) {
                connectingLoading.show()
            }
        }

        override fun onConnectFail(bleDevice: BleDevice?, exception: BleException?) {
            connectingLoading.dismiss()
            HLog.w(TAG, "onConnectFail,exception = $exception")
            binding.titleConnect.visibility = View.GONE
            changeUIWhenRTSPStop()
            cleanAP()
            showDeviceConnectFail()
        }

        override fun onConnectSuccess(bleDevice: BleDevice?, gatt: BluetoothGatt?, status: Int) {
            LogUtil.d(TAG, "onConnectSuccess, $bleDevice, gatt = $gatt, status = $status")
            connectingLoading.dismiss()
            EventBus.getDefault().post(MessageEvent(1))
            bleDevice?.let {
                // The device is saved only when the connected MAC matches the stored BLE address;
                // the success UI runs either way.
                if (momaDevice?.deviceInfo is BleSnDevice && (momaDevice?.deviceInfo as BleSnDevice).address == it.mac) {
                    (momaDevice?.deviceInfo as BleSnDevice).let { deviceInfo ->
                        onDeviceConnected()
                        viewModel.saveConnectDevice(this@DeviceDetailActivity, currentDeviceType, deviceInfo)
                    }
                }
            }
            showConnectSuccessDialog()
            readDeviceDetailCct()
            addNotify()
            binding.titleConnect.visibility = View.VISIBLE
            binding.titleConnect.setImageResource(R.drawable.ble_white)
            // Resetting the OTA status on every connect keeps an earlier finished upgrade from
            // closing the page on a later disconnect.
            otaStatus = Pair(OtaStep.Default.value, OtaCode.Success.value)
        }

        override fun onDisConnected(isActiveDisConnected: Boolean, device: BleDevice?, gatt: BluetoothGatt?, status: Int) {
            EventBus.getDefault().post(MessageEvent(1))
            // A disconnect after a completed, successful upgrade finishes the page; the cleanup
            // below still runs.
            if (otaStatus.first == OtaStep.Done.value && otaStatus.second == OtaCode.Success.value) {
                finish()
            }
            connectingLoading.dismiss()
            onBleDisConnect()
            if (canShowDialog()) {
                viewModel.onDisconnect(this@DeviceDetailActivity)
            }
        }
    }

    private var bleReadCallback = object : BleReadCallback() {
        override fun onReadSuccess(data: ByteArray?) {
            BleLog.w(TAG, "onReadSuccess:$key,${CctService.byteArrayToString(data)},${BleClientManager.selectBleDeviceManager?.getDeviceDetailCct()?.readSuccess()}")
            // A null manager or an incomplete read counts as not read, so initialization waits for
            // a later success.
            if (BleClientManager.selectBleDeviceManager?.getDeviceDetailCct()?.readSuccess() == true) {
                onDeviceConnected()
                onInitialized("onReadSuccess")
                binding.titleConnect.visibility = View.VISIBLE
                binding.titleConnect.setImageResource(R.drawable.ble_white)
            }
        }

        override fun onReadFailure(exception: BleException?) {
            val hint = resources.getString(R.string.read_value_failed)
            BleLog.e(TAG, "$key,${hint},onReadFailure: $exception")
            // A failed read still initializes the page once, so it does not wait forever for data.
            if (!isInitialized) {
                onInitialized("onReadFailure")
            }
            PopTip.show(hint)
        }
    }

    companion object {
        private const val TAG = "DeviceDetailActivity"
    }
}

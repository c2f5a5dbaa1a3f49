package com.syralix.devices.detail

import android.content.BroadcastReceiver
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.WindowManager
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.data.BleDevice
import com.syralix.ble.BleClientManager
import com.syralix.ble.log.BleLog
import com.syralix.ble.model.BleSnDevice
import com.syralix.common.listener.IDevice
import com.syralix.controller.focusframe.FocusController
import com.syralix.controller.focusframe.event.FrameEvent
import com.syralix.devices.R
import com.syralix.devices.connect.BleConnectTipsManager
import com.syralix.devices.databinding.ActivityDeviceDetailBinding
import com.syralix.devices.detail.ap.ApRotation
import com.syralix.devices.detail.cpv.CpvLayoutHelper
import com.syralix.devices.detail.scenes.ScenesLayoutHelper
import com.syralix.devices.detail.zoom.ZoomLayoutHelper
import com.syralix.hcpp.LastConnectManager
import com.syralix.hcpp.event.DeviceOptionEvent
import com.syralix.hlog.HLog
import com.syralix.hlog.loggable.LogUtil
import com.syralix.hui.CustomStandardDialog
import com.syralix.momalamp.ui.control.DeviceControlActivity
import com.syralix.mplayer.media.IjkVideoView
import com.syralix.protocol.device.DeviceType
import com.syralix.protocol.device.MomaDevice
import com.syralix.setting.ota.MasterOtaCode
import com.syralix.setting.ota.OtaC4702Manager
import com.syralix.setting.ota.OtaCode
import com.syralix.setting.ota.OtaStep
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@AndroidEntryPoint
class DeviceDetailActivity : BaseActivity<DeviceDetailViewModel>(),
    ScaleGestureDetector.OnScaleGestureListener, IDevice {

    private lateinit var binding: ActivityDeviceDetailBinding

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
     * 延迟显示Zoom Tips
     */
    private var delayShowZoomTips: Disposable? = null

    var momaDevice: MomaDevice? = null

    /**
     * 控制类初始化
     */
    private var isInitialized: Boolean = false

    private var currentDeviceType: DeviceType? = null

    /**
     * 上一次显示界面是裸眼还是AP的旋转角度状态判断
     */
    var nowRotation: ApRotation? = null

    /**
     * AP 播放器视频
     */
    private lateinit var mVideoView: IjkVideoView

    /**
     * 手势缩放
     */
    private lateinit var scaleDetector: ScaleGestureDetector

    /**
     * 界面是否处于创建状态，决定能否弹窗
     */
    private var isCreated: Boolean = false

    /**
     * BLE蓝牙开关监听
     */
    private lateinit var bluetoothObserver: BroadcastReceiver

    /**
     * 最近一次OTA状态(步骤, 结果码)
     */
    private var otaStatus: Pair<Int, Int>? = null

    /**
     * 裸眼硬件及状态异常弹窗
     */
    private lateinit var cantApDialog: CustomStandardDialog

    /**
     * 界面回调,状态更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: FrameEvent) {
        when (event.what) {
            // Only what 0 is handled. Other values are ignored.
            0 -> cpvLayoutHelper.hideTopView()
        }
    }

    private var bleGattCallback: BleGattCallback? = null

    /**
     * C4702 设备连接状态检查
     */
    private fun getConnectState(selectDevice: BleDevice?): Boolean {
        val client = BleClientManager.getSelectBleDeviceManager()
        val bleCctDevice = client?.device
        // All of these must hold: the selected manager's device has the same MAC, is connected,
        // has a non-null GATT object, and has detail data.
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
        // The GATT callback is registered before any connect attempt so connection events are not
        // missed.
        BleConnectTipsManager.addBleGattCallback(bleGattCallback)
        if (getConnectState(bleDevice?.bleDevice)) {
            binding.titleConnect.visibility = View.VISIBLE
            // If the detail data was already read, the main screen is shown first. The data is
            // still re-read below in every connected case.
            if (BleClientManager.getSelectBleDeviceManager()?.deviceDetailCct?.readSuccess() == true) {
                //先显示主界面 后读取数据
                onInitialized("onGrantedPermission")
            }
            readDeviceDetailCct()
            showConnectSuccessDialog()
            addNotify()
        } else {
            // Nothing happens when the device info is not a BleSnDevice.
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
        // The flag is set before the helpers are initialized. It gates the scale callbacks.
        isInitialized = true
        cpvLayoutHelper.initData()
        cpvLayoutHelper.show()
        //如果顶部View会显示，Zoom界面就不显示
        zoomLayoutHelper.initData()
        // The zoom panel stays hidden while the top view is showing.
        if (!cpvLayoutHelper.isTopViewShowing) {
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
        // The LAN variant requests its data through the view model instead of initializing the BLE
        // helpers.
        isInitialized = true
        viewModel.apply {
            requestParamsData()
            requestZoomData()
            requestScenesData()
            requestCameraModeData()
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // Every touch is fed to the scale detector before normal dispatch, so a pinch is seen even
        // when a child view consumes the event. Children still get the event either way.
        event?.let { scaleDetector.onTouchEvent(it) }
        return super.dispatchTouchEvent(event)
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtil.d("DeviceDetailActivity", "onDestroy: ")
        // This makes canShowDialog return false from here on.
        isCreated = false
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // This must stay paired with the C4702-only setup, because unregisterReceiver throws if
        // the receiver was never registered.
        if (currentDeviceType == DeviceType.C4702) {
            BleConnectTipsManager.clearBleGattCallback()
            unregisterReceiver(bluetoothObserver)
            BleConnectTipsManager.disConnect()
        }
        EventBus.getDefault().unregister(this)
        connectingLoading.dismiss()
        // Disposes only when a subscription exists and is still live.
        if (delayShowZoomTips?.isDisposed != true) {
            delayShowZoomTips?.dispose()
        }
        DeviceControlActivity.destroy()
        resetTimeout()
        cleanAP()
        FocusController.release()
    }

    private fun cleanAP() {
        dismissLoadingLoading()
        mVideoView.stopPlayback()
    }

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        if (isInitialized) {
            zoomLayoutHelper.onScaleBegin(detector)
        }
        // Returning true keeps the gesture going even before initialization. The helper calls are
        // simply skipped until then.
        return true
    }

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        if (isInitialized) {
            zoomLayoutHelper.onScale(detector)
        }
        // Returning false makes the detector keep accumulating the span, so the scale factor stays
        // relative to the last handled event.
        return false
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
        if (isInitialized) {
            zoomLayoutHelper.onScaleEnd(detector)
        }
    }

    private fun canShowDialog(): Boolean = isCreated

    private fun onDeviceConnected() {
        momaDevice?.let {
            LastConnectManager.onConnected(it)
        }
    }

    private fun addNotify() {
        // The second argument of each pair matches a uuidPrefix handled in onMessageEvent.
        deviceOptionService.addNotify("18aa", "900c")
        deviceOptionService.addNotify("18aa", "900a")
        deviceOptionService.addNotify("181c", "8002")
        deviceOptionService.addNotify("18aa", "900f")
        deviceOptionService.addNotify("18aa", "7004")
    }

    private fun showCantApDialog(messageId: Int) {
        if (!cantApDialog.isShowing) {
            cantApDialog.setDialogMessage(messageId).show()
        }
    }

    private fun hideCantApDialog() {
        // The toast and stream stop only happen when the dialog was actually showing.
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
        when (event.uuidPrefix) {
            //角度变更
            "7002" -> {
                LogUtil.d("DeviceDetailActivity", "onMessageEvent: rtsp change: ${event.data}")
                try {
                    val data: Int = event.data as Int
                    // Repeated notifications with the current rotation code return here so the
                    // stream is not rotated again. While nowRotation is null any code passes
                    // through.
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
                if (event.data == MasterOtaCode.Start.value) {
                    if (!updateLoading.isShowing) updateLoading.show()
                } else if (event.data == MasterOtaCode.Fail.value) {
                    if (updateLoading.isShowing) updateLoading.dismiss()
                }
            }

            //其他参数设置
            "7004",
            "900f" -> {
                cpvLayoutHelper.updateOtherParamConfig(event.uuidPrefix, event.data as String)
            }

            //专业参数设置
            "8003" -> {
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
                viewModel.audioNotify.postValue(event.data as Boolean)
            }

            //6501麦克风通知
            "900c" -> {
                if (event.data !is Boolean) return
                viewModel.audio6501Notify.postValue(event.data as Boolean)
            }

            "9a00" -> {
                if (event.data !is String) return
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
                // Holds the parsed (step, code) pair of the last response that got past the
                // in-progress checks.
                otaStatus = otaResponse

                viewModel.notifyOtaStatus(
                    this,
                    momaDevice?.deviceInfo?.address ?: "",
                    event.data as String
                )

            }
        }
    }

}

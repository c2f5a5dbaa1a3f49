package com.syralix.devices.detail

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.view.Gravity
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.LinearLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SizeUtils
import com.syralix.common.listener.IDevice
import com.syralix.devices.R
import com.syralix.devices.databinding.ActivityDeviceDetailBinding
import com.syralix.devices.detail.cpv.CpvLayoutHelper
import com.syralix.devices.detail.scenes.ScenesLayoutHelper
import com.syralix.devices.detail.view.OneTabRecyclerView
import com.syralix.devices.detail.view.shutter.ShutterView
import com.syralix.devices.detail.zoom.ZoomLayoutHelper
import com.syralix.hlog.loggable.LogUtil
import com.syralix.hui.CustomPopupWindow
import com.syralix.hui.CustomStandardDialog
import com.syralix.momalamp.ui.control.DeviceControlActivity
import com.syralix.mplayer.media.IjkVideoView
import com.syralix.protocol.device.DeviceType
import com.syralix.protocol.wifi.CameraMode
import com.kongzue.dialogx.dialogs.PopTip
import dagger.hilt.android.AndroidEntryPoint
import tv.danmaku.ijk.media.player.IjkMediaPlayer

@AndroidEntryPoint
class DeviceDetailActivity : ToolbarActivity(), ScaleGestureDetector.OnScaleGestureListener, IDevice {
    private lateinit var binding: ActivityDeviceDetailBinding
    private lateinit var cantApDialog: CustomStandardDialog
    private lateinit var mVideoView: IjkVideoView
    private lateinit var blackBg: View
    private lateinit var detailPopupWindow: CustomPopupWindow
    private var hasUpgrade = false
    private var isInitialized = false
    private var currentDeviceType: DeviceType? = null
    private lateinit var zoomLayoutHelper: ZoomLayoutHelper
    private lateinit var scenesLayoutHelper: ScenesLayoutHelper
    private lateinit var cpvLayoutHelper: CpvLayoutHelper
    private val tabSelectedListener: OneTabRecyclerView.OnTabSelectedListener

    companion object {
        private const val TAG = "DeviceDetailActivity"
    }

    override fun initView() {

        // 初始化ViewModel
        viewModel.onCreate()
        viewModel.setDeviceOptionService(deviceOptionService)
        viewModel.setOtaService(otaService)

        // 初始化导航栏
        initTitleBar()

        // 初始化底部菜单
        initBottomMenu()

        // 初始化Zoom窗口
        initZoom()

        // 初始化Scenes
        initScenes()
        // Taps do nothing until isInitialized is true. C4702 always shows zoom and scenes, while
        // C4701 shows each one only once its data has arrived.
        binding.detailBg.setOnClickListener {
            if (isInitialized) {
                if (currentDeviceType == DeviceType.C4702) {
                    zoomLayoutHelper.show()
                    scenesLayoutHelper.show()
                    cpvLayoutHelper.hideTopView() // 隐藏其余选项
                } else if (currentDeviceType == DeviceType.C4701) {
                    viewModel.getScenesDataValue().value?.let {
                        scenesLayoutHelper.show()
                    }
                    viewModel.getZoomDataValue().value?.let {
                        zoomLayoutHelper.show()
                    }
                    cpvLayoutHelper.hide()
                }
            }
        }
        binding.deviceDetailBottomControl.proParamView.setOnClickListener {
            if (isInitialized) {
                zoomLayoutHelper.hide()
                scenesLayoutHelper.hide()
                cpvLayoutHelper.show() // 显示其余选项
            }
        }
        binding.deviceDetailBottomControl.rvBottomControl.setOnTabSelectedListener(tabSelectedListener)
        binding.deviceDetailBottomControl.rvBottomControl
            .addOnTabSelectedListener(binding.deviceDetailBottomControl.shutterView as OneTabRecyclerView.OnTabSelectedListener)
        // Picks the left button from whatever shutter type the shutter view reports when a tab is
        // selected.
        binding.deviceDetailBottomControl.rvBottomControl.addOnTabSelectedListener { _, _ ->
            // 根据当前快门类型，设置左侧按钮及相应的点击事件
            if (binding.deviceDetailBottomControl.shutterView.getShutterType() == ShutterView.ShutterType.LIVE) {
                binding.deviceDetailBottomControl.bottomControlLeftView.setBackgroundResource(R.drawable.remote_push)
                binding.deviceDetailBottomControl.bottomControlLeftView.setOnClickListener {
                    ARouter.getInstance().build("/Setting/SettingRtspUrlActivity").navigation()
                }
            } else {
                binding.deviceDetailBottomControl.bottomControlLeftView.setBackgroundResource(com.syralix.common.R.drawable.transparent)
                // The empty listener replaces the push-URL action, so the transparent button does
                // nothing outside LIVE.
                binding.deviceDetailBottomControl.bottomControlLeftView.setOnClickListener {
                }
            }
        }
        // Only the LIVE and CAPTURE entries get status set to 1, and that changes the object
        // inside the current cameraModeValue in place, not a copy. RECORD sends its entry
        // unchanged. If there is no value or no matching mode, nothing is sent.
        binding.deviceDetailBottomControl.shutterView.setOnClickListener {
            var cameraMode: CameraMode? = null
            when (binding.deviceDetailBottomControl.shutterView.getShutterType()) {
                ShutterView.ShutterType.LIVE -> {
                    cameraMode = viewModel.cameraModeValue.value?.modes?.find {
                        it.mode == 1
                    }?.apply {
                        status = 1
                    }
                }
                ShutterView.ShutterType.CAPTURE -> {
                    cameraMode = viewModel.cameraModeValue.value?.modes?.find {
                        it.mode == 0
                    }?.apply {
                        status = 1
                    }
                }
                ShutterView.ShutterType.RECORD -> {
                    cameraMode = viewModel.cameraModeValue.value?.modes?.find {
                        it.mode == 2
                    }
                }
            }
            cameraMode?.let { viewModel.sendControlCameraModeData(it) }
        }

        binding.scenesLayout.scenes.setOnClickListener {
            scenesLayoutHelper.showBottomScenesSelector()
        }
        // Raises the button's z so it is drawn above the video and the other sibling views.
        binding.rotateButton.z = 100f
        binding.rotateButton.visibility = if (isLandScape()) View.GONE else View.VISIBLE
        binding.rotateButton.setOnClickListener {
            LogUtil.d(TAG, "点击rotateButton")
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        // Lines the popup's right edge up with the button's right edge. Example at 3x density: the
        // popup is 378px wide; with the button at x=900 and 90px wide, xPos = 900 - (378 - 90) =
        // 612, so the popup spans 612 to 990. Landscape adds 50dp to the right. The popup opens
        // just below the button.
        binding.titleMore.setOnClickListener {
            val positionOfTitleMore = IntArray(2)
            binding.titleMore.getLocationInWindow(positionOfTitleMore)
            val xOfTitleMore: Int = positionOfTitleMore[0]
            val yOfTitleMore: Int = positionOfTitleMore[1]
            val widthOfTitleMore = binding.titleMore.width
            val heightOfTitleMore = binding.titleMore.height
            val measureWidth = SizeUtils.dp2px(126f)
            val measureHeight = SizeUtils.dp2px(149f)
            // 根据当前控件位置定位窗口位置
            val xPos: Int = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                /* 竖屏情况 */
                xOfTitleMore - (measureWidth - widthOfTitleMore)
            } else {
                /* 横屏情况 */
                xOfTitleMore - (measureWidth - widthOfTitleMore) + SizeUtils.dp2px(50f)
            }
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
        // Switches back to portrait before leaving landscape, so the next screen opens in
        // portrait.
        detailPopupWindow.getItemView(R.id.pop_light).setOnClickListener {
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
            DeviceControlActivity.go(this@DeviceDetailActivity)
            detailPopupWindow.dismiss()
        }
        // Settings opens only once the device is initialized. Otherwise a connect-failed tip is
        // shown.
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
        // The dialog can't be cancelled or closed from outside, so the positive button is the only
        // way out, and it always stops RTSP playback first.
        cantApDialog = CustomStandardDialog(this)
            .setDialogTitle(R.string.cant_ap)
            .setDialogMessage(R.string.cant_ap_hint)
            .setPositive(R.string.know) {
                showConnectLongToast()

                // 停止播放
                stopRTSP()
                cantApDialog.dismiss()
            }
        cantApDialog.setCanceledOnTouchOutside(false)
        cantApDialog.setCancelable(false)

        // 初始化音量广播
        initAudioNotify()
        mVideoView = binding.videoView
        blackBg = binding.blackBg
        blackBg.visibility = View.INVISIBLE
        binding.rotateButton.visibility = View.GONE
        // hasUpgrade is read only here, so a later change does not show the upgrade badge through
        // this code.
        if (hasUpgrade) {
            binding.titleUpgrade.visibility = View.VISIBLE
        }

        // init player
        IjkMediaPlayer.loadLibrariesOnce(null)
        IjkMediaPlayer.native_profileBegin("libijkplayer.so")
    }

}

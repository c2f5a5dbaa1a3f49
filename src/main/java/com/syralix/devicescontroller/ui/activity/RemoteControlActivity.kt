/*
 * Runs a remote-control screen that plays a device's RTSP stream in an IJK-based video view and
 * forwards touches on the video surface and Home/Back hotkey taps to RemoteControlViewModel.
 * initVideoView wires the player callbacks, loads the native libraries and starts the first
 * playback through playRtsp. playRtsp shows a loading dialog guarded by a 30-second watchdog. The
 * first rendered frame counts as success: the dialog closes, the overlays are sized to the video
 * and the projection is released. Errors either retry with a fresh address or end in a toast and
 * finish, and onDestroy tears down the signal test, the player and the remote pull.
 */
package com.syralix.devicescontroller.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle
import android.util.Log
import androidx.activity.viewModels
import androidx.core.util.component1
import androidx.core.util.component2
import androidx.lifecycle.lifecycleScope
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.syralix.common.base.BaseActivity
import com.syralix.common.extension.setVisible
import com.syralix.common.global.runOnIo
import com.syralix.common.utils.ToastUtils
import com.syralix.devicescontroller.R
import com.syralix.devicescontroller.databinding.ActivityRemoteControlBinding
import com.syralix.devicescontroller.listener.IMediaPlayerListener
import com.syralix.devicescontroller.manager.HotKeyFloatViewManager
import com.syralix.devicescontroller.viewmodel.RemoteControlViewModel
import com.syralix.dialog.ui.LoadingDialog
import com.syralix.hdp.data.entity.SystemDataEnum
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.IjkMediaPlayer

@Route(path = "/DevicesController/RemoteControlActivity")
class RemoteControlActivity :
    BaseActivity<ActivityRemoteControlBinding>(ActivityRemoteControlBinding::inflate) {

    companion object {
        /**
         * Loading watchdog: 30 * 1000 = 30000 ms. If the loading dialog is still up with its
         * loading text after this, showLoadingDialog reports failure.
         */
        private const val STREAM_LOAD_TIME_OUT = 30 * 1000L
        /**
         * Pause in resetVideoView between fetching a fresh RTSP address and replaying it.
         */
        private const val PLAY_RTSP_DELAY_TIME = 1000L
        /**
         * Wait in the error listener before a retry is counted and attempted.
         */
        private const val RETRY_PLAY_RTSP_DELAY_TIME = 3000L
        private const val IJK_TAG: String = "ijk_tag"
    }

    /**
     * Holds the retry counter, the RTSP address (through dataHandler) and the signal-strength
     * LiveData used below.
     */
    val viewModel by viewModels<RemoteControlViewModel>()

    private val loadingDialog: LoadingDialog by lazy {
        LoadingDialog(this, com.syralix.common.R.string.loading, false)
    }

    /**
     * Assigned in initVideoView; reading it earlier, for example from the watchdog or the error
     * listener, throws UninitializedPropertyAccessException.
     */
    lateinit var mMediaPlayerListener: IMediaPlayerListener

    override fun onCreate(savedInstanceState: Bundle?) {
        // Keeps the display awake while the stream is shown; onDestroy turns this off again.
        setKeepScreenOn(true)
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        Log.d(TAG, "initView: ")
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
                finish()
            }

            override fun onRightClick(titleBar: TitleBar?) {
            }
        })

        binding.popupHotkeyOperation.itemHotkeyHome.apply {
            // Touches go to HotKeyFloatViewManager together with the popup root, and returning
            // true marks each touch as consumed.
            setOnTouchListener { v, action ->
                HotKeyFloatViewManager.onTouch(binding.popupHotkeyOperation.root, v, action)
                true
            }
            setOnClickListener {
                sendKeyEvent(SystemDataEnum.KeyEvent.HOME)
            }
        }

        binding.popupHotkeyOperation.itemHotkeyBack.apply {
            setOnTouchListener { v, action ->
                HotKeyFloatViewManager.onTouch(binding.popupHotkeyOperation.root, v, action)
                true
            }
            setOnClickListener {
                sendKeyEvent(SystemDataEnum.KeyEvent.BACK)
            }
        }

        // Besides wiring the player, this also starts the first playback.
        initVideoView()
    }

    override fun initObserver() {
        Log.d(TAG, "initObserver: ")
        // Each emitted strength swaps the title bar's right icon.
        viewModel.signalStrength.observe(this) {
            updateSignalStrength(it)
        }
    }

    override fun initData() {
        Log.d(TAG, "initData: ")
        startTestSignal()
        // The orientation request is a coroutine call, so it runs through launchOnMain after the
        // signal test starts.
        launchOnMain {
            viewModel.getRtspOrientation()
        }
    }

    private fun initVideoView() {
        // onSuccess fires on the first rendered frame; onFailure fires from the loading watchdog
        // or when error retries are not taken.
        mMediaPlayerListener = object : IMediaPlayerListener {
            override fun onReady() {
                Log.d(TAG, "onReady: ")
            }

            override fun onSuccess() {
                Log.d(TAG, "onSuccess: ")

                //重置重试次数
                viewModel.resetVideoRetry()

                showLoadingDialog(false)

                // Posted so it runs after layout, when the render view has real dimensions. The
                // border and ripple layers are resized to exactly match it and then shown.
                binding.root.post {
                    listOf(
                        binding.videoBorderView,
                        binding.layoutClickRipple
                    ).onEach {
                        it.layoutParams.apply {
                            width = binding.videoView.mRenderView.view.width
                            height = binding.videoView.mRenderView.view.height
                        }.let { layoutParams ->
                            it.layoutParams = layoutParams
                        }

                        it.setVisible()
                    }
                }

                // Queued after the resize post. It refreshes the hotkey bounds from the video view
                // before laying out and showing the hotkey popup.
                binding.root.post {
                    HotKeyFloatViewManager.updateRectData(binding.videoView)
                    HotKeyFloatViewManager.updateLayout(binding.popupHotkeyOperation.root)
                    binding.popupHotkeyOperation.root.setVisible()
                }

                launchOnMain {
                    viewModel.releaseProjection()
                }
            }

            override fun onFailure() {
                Log.d(TAG, "onFailure: ")
                // Any failure ends the screen after the toast.
                ToastUtils.show(R.string.toast_enter_remote_control_feature_failed)
                finish()
            }
        }

        with(binding.videoView) {
            setOnPreparedListener {
                Log.d(TAG, "onVideoPreparedListener: ")
                // A prepared stream also clears the retry count, not only a rendered one.
                viewModel.resetVideoRetry()
            }
            setOnVideoSizeChangedListener { _, width, height, sarNum, sarDen ->
                Log.d(IJK_TAG, "onVideoSizeChangedListener: $width, $height, $sarNum, $sarDen")
            }
            setOnInfoListener { mp, what, _ ->
                when (what) {
                    IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> {
                        // preserveVideoSize returns an android.util.Pair, destructured through the
                        // androidx.core.util component functions.
                        val (videoWidth: Int, videoHeight: Int) = viewModel.preserveVideoSize(mp)
                        Log.d(
                            IJK_TAG,
                            "onVideoInfoListener: msg = MEDIA_INFO_VIDEO_RENDERING_START, width = $videoWidth, height = $videoHeight"
                        )
                        // Rendering start, not the prepared callback, is what counts as success.
                        mMediaPlayerListener.onSuccess()
                    }

                    IMediaPlayer.MEDIA_INFO_OPEN_INPUT -> {
                        Log.d(
                            IJK_TAG,
                            "onVideoInfoListener: msg = MEDIA_INFO_OPEN_INPUT, uri = $videoURI"
                        )
                    }
                }
                // Returns false for every info code, including the two handled above.
                false
            }
            setOnErrorListener { mp, what, extra ->
                Log.w(IJK_TAG, "onVideoErrorListener: msg = $what, extra = $extra, uri = $videoURI")
                // Runs in lifecycleScope so the retry delay does not block the callback and is
                // cancelled with the activity.
                lifecycleScope.launch {
                    // Only this error code is retried. After 3000 ms videoRetry goes up by one
                    // (for example 0 to 1), and if videoShouldRetry still allows it,
                    // resetVideoView replays. Otherwise control falls through to failure.
                    if (what == -10000) {
                        delay(RETRY_PLAY_RTSP_DELAY_TIME)
                        //这里重试
                        viewModel.apply {
                            videoRetry += 1
                            if (viewModel.videoShouldRetry()) {
                                resetVideoView()
                                return@launch
                            }
                        }
                    }

                    Log.d(TAG, "videoOnErrorListener onError: 拉流失败")
                    mMediaPlayerListener.onFailure()
                }
                // Returns true so the error counts as handled here.
                true
            }

            setOnCompletionListener { mp ->
                Log.d(IJK_TAG, "onVideoCompletionListener: uri = $videoURI")
                // Finished playback restarts with the current address, which also reopens the
                // loading dialog and its watchdog.
                playRtsp()
            }

            mRenderView.view.setOnTouchListener { v, event ->
                viewModel.sendTouchEvent(event, v.width, v.height)
                true
            }
        }

        // Native player libraries must be loaded before playRtsp starts the first stream.
        IjkMediaPlayer.loadLibrariesOnce(null)
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");

        playRtsp()
    }

    private fun showLoadingDialog(isShow: Boolean) {
        Log.d(TAG, "showLoadingDialog: $isShow")
        // Showing is skipped if the dialog is already open. Otherwise a watchdog fails the session
        // only if, 30 s later, the dialog is still open and still shows the loading string.
        if (isShow && !loadingDialog.isShowing) {
            loadingDialog.show()
            lifecycleScope.launch {
                delay(STREAM_LOAD_TIME_OUT)
                if (loadingDialog.isShowing && getString(loadingDialog.content) == getString(com.syralix.common.R.string.loading)) {
                    mMediaPlayerListener.onFailure()
                }
            }
        } else if (!isShow && loadingDialog.isShowing) {
            loadingDialog.dismiss()
        }
    }

    /**
     * Suspends, so it is only called from the error listener's coroutine.
     */
    suspend fun resetVideoView() {
        Log.d(TAG, "resetVideoView: ")
        viewModel.getRtspAddressRetry()
        delay(PLAY_RTSP_DELAY_TIME)
        playRtsp()
    }

    private fun playRtsp() {
        Log.d(TAG, "playRtsp: ")
        showLoadingDialog(true)

        // With no address, nothing plays, but the dialog stays up and the watchdog later calls
        // onFailure.
        viewModel.dataHandler.rtspAddress?.address?.let {
            with(binding.videoView) {
                setVideoPath(it, 0)
                start()
            }
        }
    }

    private fun stopRtsp() {
        Log.d(TAG, "stopRtsp: ")
        binding.videoView.apply {
            // Playback is stopped first, then the player is released.
            stopPlayback()
            release(true)
        }
    }

    private fun startTestSignal() {
        Log.d(TAG, "startTestSignal: ")
        viewModel.startTestSignal()
    }

    private fun stopTestSignal() {
        Log.d(TAG, "stopTestSignal: ")
        viewModel.stopTestSignal()
    }

    private fun updateSignalStrength(signalStrength: Int) {
        Log.d(TAG, "updateSignalStrength: $signalStrength")
        // Levels 1 to 5 map to their own icons. Any other value, such as 0, -1 or 7, shows the
        // level-0 icon.
        val signalIcon = when (signalStrength) {
            1 -> R.drawable.ic_signal_level_1
            2 -> R.drawable.ic_signal_level_2
            3 -> R.drawable.ic_signal_level_3
            4 -> R.drawable.ic_signal_level_4
            5 -> R.drawable.ic_signal_level_5
            else -> R.drawable.ic_signal_level_0
        }
        binding.titleBar.setRightIcon(signalIcon)
    }

    private fun sendKeyEvent(event: SystemDataEnum.KeyEvent) {
        // The view-model call is run through launchOnMain, so a tap does not wait for it.
        launchOnMain {
            viewModel.sendKeyEvent(event)
        }
    }

    /**
     * Leaves the title bar's left button and a failure as the only ways out of this screen.
     */
    override fun onBackPressed() {
        //返回键不可用
    }

    /**
     * Teardown closes the dialog, stops the signal test and the local player, then stops the
     * remote pull on the IO thread.
     */
    override fun onDestroy() {
        super.onDestroy()
        setKeepScreenOn(false)
        showLoadingDialog(false)
        stopTestSignal()
        stopRtsp()

        runOnIo {
            viewModel.stopRtspPull()
        }
    }
}

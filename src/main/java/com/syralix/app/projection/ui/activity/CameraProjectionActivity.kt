/*
 * Streams the camera and microphone over RTP through a GenericStream, with a local preview, camera
 * flipping and a zoom control. initData starts a countdown view. Its start callback prepares the
 * encoders, and its finish callback starts the stream with ProjectionManager's RTP parameters and
 * then releases remote control through the view model. The hasInitProjection flag, set only once
 * the countdown finishes, gates back navigation and the title bar actions. Several paths call
 * finish(): a confirmed exit, a remote finish event, an RTP disconnect status and the app going to
 * the background; onDestroy then stops and releases the stream.
 */
package com.syralix.app.projection.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.util.Size
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.Utils
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.syralix.app.projection.ProjectionManager
import com.syralix.app.projection.R
import com.syralix.app.projection.base.RtpConnectListener
import com.syralix.app.projection.databinding.ActivityCameraProjectionBinding
import com.syralix.app.projection.event.ProjectionEvent
import com.syralix.app.projection.rtp.RtpStatus
import com.syralix.app.projection.utils.Constant
import com.syralix.app.projection.utils.RotationUtils
import com.syralix.app.projection.utils.screenSize
import com.syralix.app.projection.viewmodel.CameraProjectionViewModel
import com.syralix.common.base.BaseActivity
import com.syralix.common.extension.setVisible
import com.syralix.common.report.HAnalyticsReportUtils
import com.syralix.common.report.ReportConstant
import com.syralix.common.utils.ToastUtils
import com.syralix.debug.bitrate.BitrateManager
import com.syralix.hdp.data.db.DeviceDataEvent
import com.syralix.hdp.data.db.DeviceDataObserver
import com.syralix.hdp.data.entity.DeviceDataEntity
import com.syralix.hdp.device.lan.event.LanDeviceEvent
import com.syralix.hui.app.dialog.BaseDialog
import com.pedro.encoder.input.sources.video.Camera2Source
import com.pedro.library.generic.GenericStream
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/Projection/CameraProjectionActivity")
class CameraProjectionActivity : BaseActivity<ActivityCameraProjectionBinding>(ActivityCameraProjectionBinding::inflate),
    RtpConnectListener, DeviceDataObserver {

    private val viewModel by viewModels<CameraProjectionViewModel>()
    /**
     * Stays false until the countdown finishes and is reset when a countdown starts; while false,
     * back presses and both title bar clicks are ignored.
     */
    private var hasInitProjection = false

    /**
     * Created on first use; the activity is passed both as the context and as the second, listener
     * argument.
     */
    private val mStream: GenericStream by lazy { GenericStream(this, this) }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setKeepScreenOn(true)
        EventBus.getDefault().register(this)
        // Passes false here, while every path that ends projection passes true.
        ProjectionManager.showProjectionFinishedNotification(this, false)
        // Type-checked before the cast because prepared sources may not be camera sources; the
        // zoomInfo flow collected in initObserver is what updates the zoom view.
        if (mStream.videoSource is Camera2Source) {
            launchOnMain {
                viewModel.setCameraSource(mStream.videoSource as Camera2Source)
            }
        }
    }

    override fun initView() {
        Log.d(TAG, "initView: ")

        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
                // Before the countdown ends the back arrow does nothing; afterwards the activity
                // closes only when the dialog returns true.
                if (hasInitProjection) {
                    launchOnMain {
                        if (showFinishProjectionConfirmDialog()) {
                            finish()
                        }
                    }
                }
            }

            override fun onRightClick(titleBar: TitleBar?) {
                // Flipping needs both a started projection and the view model's permission.
                if (hasInitProjection && viewModel.isAllowToggleCamera()) {
                    HAnalyticsReportUtils.report(ReportConstant.FLIP_CAMERA)
                    toggleCamera()
                }
            }
        })

        binding.countDownTimerView.apply {
            // Encoders are prepared when the countdown starts, so they are ready before
            // startStream runs when it finishes.
            onCountDownStart = {
                hasInitProjection = false
                initStream()
            }
            onCountDownFinished = {
                Log.d(TAG, "initView: onCountDownFinished")
                hasInitProjection = true
                startProjection()
                launchOnMain {
                    // Remote control is released only after startProjection has returned, even if
                    // starting the stream failed.
                    viewModel.releaseRemoteControl()
                }
            }
        }

        binding.svPreview.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                Log.d("CameraFragment", "surfaceCreated surface = " + holder.surface)

                // The surface can be created and destroyed repeatedly, so the preview state is
                // checked to avoid starting or stopping it twice.
                if (!mStream.isOnPreview) {
                    mStream.startPreview(binding.svPreview)
                }
            }

            override fun surfaceChanged(
                holder: SurfaceHolder,
                format: Int,
                width: Int,
                height: Int
            ) {
                // Each new surface size recomputes the zoom view's bottom margin against the video
                // aspect ratio.
                fixZoomViewLayout(width, height)
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                if (mStream.isOnPreview) {
                    mStream.stopPreview()
                }
            }
        })

        // Returns false so the touch is not consumed; only ACTION_DOWN hides the arc wheel.
        binding.svPreview.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                Log.d(TAG, "onTouch: ACTION_DOWN")
                binding.zoomView.hidingArcWheelView()
            }
            false
        }

        binding.btnRotationChange.setOnClickListener {
            Log.d(TAG, "btnRotationChange: on click")
            RotationUtils.clickRotationChange()
        }

        binding.zoomView.onZoomChanged = {
            setZoomValue(it)
        }


    }

    override fun initObserver() {
        Log.d(TAG, "initObserver: ")
        viewModel.registerDeviceDataObserver(this)

        launchOnMain {
            viewModel.zoomInfo.collect {
                // Null zoom info is skipped, leaving the zoom view as it was.
                if (it != null) {
                    binding.zoomView.setZoomInfo(it)
                }
            }
        }
    }

    override fun initData() {
        Log.d(TAG, "initData: ")
        // Showing and starting the timer triggers onCountDownStart and therefore initStream.
        binding.countDownTimerView.apply {
            setVisible()
            startTimer()
        }
    }

    private fun startProjection() {
        Log.d(TAG, "startProjection: ")
        // Failures are only logged; hasInitProjection is already true, so the user can still leave
        // through the confirm dialog.
        try {
            mStream.startStream(ProjectionManager.getRtpParam())
        } catch (e: Exception) {
            Log.e(TAG, "startProjection: ${e.message}")
            e.printStackTrace()
        }
    }

    private fun toggleCamera() {
        Log.d(TAG, "toggleCamera: ")
        if (mStream.videoSource is Camera2Source) {
            (mStream.videoSource as Camera2Source).switchCamera()
            // The switched source is passed to the view model again so zoom data matches the new
            // lens before the zoom view is refreshed.
            lifecycleScope.launch {
                viewModel.setCameraSource(mStream.videoSource as Camera2Source)
                binding.zoomView.refreshZoomView()
            }
        }
    }

    private fun tapToFocus(event: MotionEvent) {
        Log.d(TAG, "tapToFocus: ")
        if (mStream.videoSource is Camera2Source) {
            (mStream.videoSource as Camera2Source).tapToFocus(event)
        }
    }

    private fun setZoomValue(value: Double) {
        Log.d(TAG, "setZoomValue: value = $value")
        // The zoom view reports a Double, but Camera2Source takes a Float.
        if (mStream.videoSource is Camera2Source) {
            (mStream.videoSource as Camera2Source).setZoom(value.toFloat())
        }
    }

    private fun initStream() {
        Log.d(TAG, "initStream: ")
        val screenSize = this.screenSize
        val maxSize = screenSize.height
        val minSize = screenSize.width
        // A null bitrate from BitrateManager falls back to DEFAULT_VIDEO_BITRATE.
        val bitrate = BitrateManager.getBitrate(Utils.getApp().applicationContext)
        // Audio is prepared only if video preparation succeeded; either failure only shows a
        // toast, and the countdown still goes on to startStream.
        if (
            /** 1_080P_25@3Mbps */
            !mStream.prepareVideo(Constant.DEFAULT_WIDTH, Constant.DEFAULT_HEIGHT, bitrate ?: Constant.DEFAULT_VIDEO_BITRATE, Constant.DEFAULT_FPS, Constant.DEFAULT_I_FRAME_INTERVAL, Constant.DEFAULT_ROTATION, 8)
            || !mStream.prepareAudio(Constant.DEFAULT_AUDIO_SAMPLE_RATE, Constant.DEFAULT_STEREO, Constant.DEFAULT_AUDIO_BITRATE)
        ) {
            ToastUtils.show("Error preparing stream, This device cant do it")
        }

    }

    private fun finishStream() {
        Log.d(TAG, "finishStream: ")
        // The stream is stopped before its resources are released.
        mStream.stopStream()
        mStream.release()
    }

    private fun fixZoomViewLayout(width: Int, height: Int) {
        Log.d(TAG, "fixZoomViewLayout: width = $width, height = $height")
        try {
            val source = mStream.videoSource
            // The source size is normalised to long and short sides, then oriented like the
            // surface; e.g. a 1920x1080 source on a 1080x2340 portrait surface becomes 1080x1920.
            val widthModify = source.width.coerceAtLeast(source.height)
            val heightModify = source.width.coerceAtMost(source.height)
            val size = if (width > height) {
                Size(widthModify, heightModify)
            } else {
                Size(heightModify, widthModify)
            }
            Log.d(TAG, "fixZoomViewLayout: size = $size")

            val bottomMargin: Int
            val ratio: Float = size.height.toFloat() / size.width
            val previewRatio = height.toFloat() / width

            // In that example ratio = 1920/1080 ≈ 1.78 and previewRatio = 2340/1080 ≈ 2.17, so the
            // margin is (2340 − 1080·1.78)/2 = 210, the space below a vertically centred video;
            // wider previews get 0.
            if (ratio < previewRatio) {
                bottomMargin =
                    ((height.toFloat() - width.toFloat() * ratio) / 2).toInt().coerceAtLeast(0)
            } else {
                bottomMargin = 0
            }

            // The cast assumes margin layout params; any exception is caught below.
            binding.zoomView.layoutParams = binding.zoomView.layoutParams.apply {
                (this as ViewGroup.MarginLayoutParams).bottomMargin = bottomMargin
            }

        } catch (e: Exception) {
            Log.e(TAG, "fixZoomViewLayout: ${e.message}")
            e.printStackTrace()
        } finally {
            // The zoom view is made visible even when the layout calculation fails.
            binding.zoomView.setVisible()
        }

    }

    /**
     * Status changes are posted to EventBus so onMessageEvent(ProjectionEvent) handles them on the
     * main thread.
     */
    override fun onStatusChanged(status: Int, message: String?) {
        EventBus.getDefault()
            .post(ProjectionEvent.RtpStatus(status))
    }

    /**
     * Suspends until the user decides: OK resumes with true, while Cancel, a back press or a touch
     * outside resumes with false.
     */
    private suspend fun showFinishProjectionConfirmDialog() =
        suspendCancellableCoroutine<Boolean> { ct ->
            Log.d(TAG, "showFinishProjectionConfirmDialog: ")
            val dialog = BaseDialog(this)
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)
            dialog.setTitle(R.string.dialog_finish_projection_title)
            dialog.setMessage(R.string.dialog_finish_projection_message)

            dialog.setPositiveButton(com.syralix.common.R.string.ok) {
                dialog.dismiss()
                ct.resume(true)
            }
            dialog.setNegativeButton(com.syralix.common.R.string.cancel) {
                dialog.dismiss()
                ct.resume(false)
            }
            dialog.setOnCancelListener {
                ct.resume(false)
            }
            dialog.show()
        }

    override fun onDeviceDataChanged(event: DeviceDataEvent) {
        // Only disconnect results are handled; the toast and notification are shown only when the
        // event came from a notify.
        if (event.new is DeviceDataEntity.Connect.DeviceDisconnectResult) {
            super.onDeviceDataChanged(event)
            if (event.fromNotify) {
                ProjectionManager.showProjectionFinishedToast()
                ProjectionManager.showProjectionFinishedNotification(this, true)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LanDeviceEvent) {
        when (event) {
            is LanDeviceEvent.ProjectionFinishedFromRemote -> {
                ToastUtils.show(event.data.tip)
                ProjectionManager.showProjectionFinishedNotification(this, true)
                finish()
            }

            else -> {}
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ProjectionEvent) {
        when (event) {
            is ProjectionEvent.RtpStatus -> {
                // Any other RTP status is ignored; only a disconnect ends the projection.
                if (event.status == RtpStatus.RTP_STATUS_DISCONNECT) {
                    ProjectionManager.showProjectionFinishedToast()
                    ProjectionManager.showProjectionFinishedNotification(this, true)
                    finish()
                }
            }

            else -> {}
        }
    }

    override fun onBackPressed() {
        // Before the countdown ends the back press is swallowed; afterwards it proceeds only when
        // the dialog returns true.
        if (hasInitProjection) {
            launchOnMain {
                if (showFinishProjectionConfirmDialog()) {
                    super.onBackPressed()
                }
            }
        }
    }

    /**
     * Moving to the background ends the projection outright, without the confirm dialog.
     */
    override fun onBackground(activity: Activity?) {
        super.onBackground(activity)
        ProjectionManager.showProjectionFinishedToast()
        ProjectionManager.showProjectionFinishedNotification(this, true)
        finish()
    }

    override fun onDestroy() {
        setKeepScreenOn(false)
        // Listeners are removed before the stream is torn down, and finishStream runs even if
        // streaming never started.
        EventBus.getDefault().unregister(this)
        viewModel.unregisterDeviceDataObserver(this)
        finishStream()
        super.onDestroy()
    }
}

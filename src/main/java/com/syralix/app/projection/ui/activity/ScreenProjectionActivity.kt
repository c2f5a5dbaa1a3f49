/*
 * Runs a screen-casting session. initData asks the system for screen-capture permission, starts
 * the projection service and shows a countdown; when the countdown ends, the saved permission
 * result becomes a MediaProjection that ProjectionManager streams. hasInitProjection stays false
 * until then, so back and title-bar presses are ignored during the countdown and afterwards only
 * close the screen once confirmed. EventBus events for a remote or system stop close the screen.
 * Device disconnect results go to the default observer handling, and onDestroy stops the service
 * and stream.
 */
package com.syralix.app.projection.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.app.Activity
import android.content.Context
import android.media.projection.MediaProjectionManager
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.viewModels
import com.blankj.utilcode.util.BarUtils
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.syralix.app.projection.ProjectionManager
import com.syralix.app.projection.R
import com.syralix.app.projection.databinding.ActivityScreenProjectionBinding
import com.syralix.app.projection.enums.ProjectionType
import com.syralix.app.projection.event.ProjectionEvent
import com.syralix.app.projection.utils.RotationUtils
import com.syralix.app.projection.viewmodel.ScreenProjectionViewModel
import com.syralix.common.base.BaseActivity
import com.syralix.common.extension.setVisible
import com.syralix.common.global.runOnIo
import com.syralix.common.utils.ToastUtils
import com.syralix.hdp.data.db.DeviceDataEvent
import com.syralix.hdp.data.db.DeviceDataObserver
import com.syralix.hdp.data.entity.DeviceDataEntity
import com.syralix.hdp.device.lan.event.LanDeviceEvent
import com.syralix.hui.app.dialog.BaseDialog
import kotlinx.coroutines.suspendCancellableCoroutine
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.coroutines.resume
import com.syralix.common.R as CommonR

@Route(path = "/Projection/ScreenProjectionActivity")
class ScreenProjectionActivity :
    BaseActivity<ActivityScreenProjectionBinding>(ActivityScreenProjectionBinding::inflate),
    DeviceDataObserver {

    /**
     * Set to false when the countdown starts and true when it finishes; it gates the exit dialog
     * in both the title bar and onBackPressed.
     */
    private var hasInitProjection = false
    /**
     * Written by initData once the user answers the capture prompt and read by
     * onCountDownFinished; stays null if permission was refused or returned no data.
     */
    private var permissionResult: ActivityResult? = null

    internal val viewModel: ScreenProjectionViewModel by viewModels()

    private val mProjectionManager by lazy {
        getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setKeepScreenOn(true)
        EventBus.getDefault().register(this)
        ProjectionManager.showProjectionFinishedNotification(this, false)
    }

    override fun initView() {
        Log.d(TAG, "initView: ")
        initStatusBar()
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                // Before the countdown finishes, a left click is simply ignored.
                if (hasInitProjection) {
                    launchOnMain {
                        val finished = showFinishProjectionConfirmDialog()
                        if (finished) {
                            finish()
                        }
                    }
                }
            }
        })

        binding.countDownTimerView.apply {
            onCountDownStart = {
                hasInitProjection = false
            }

            // Runs after initData has stored permissionResult, because initData only starts the
            // timer once a non-null result is saved.
            onCountDownFinished = {
                Log.d(TAG, "initView: onCountDownFinished")
                hasInitProjection = true
                // Start streaming with the granted capture result; without one, close the screen
                permissionResult?.takeIf { it.data != null }?.let {
                    startProjection(it.resultCode, it.data!!)
                    launchOnMain {
                        viewModel.releaseRemoteControl()
                    }
                } ?: finish()
            }
        }

        binding.btnRotationChange.setOnClickListener {
            Log.d(TAG, "btnRotationChange: on click")
            RotationUtils.clickRotationChange()
        }
    }

    override fun initObserver() {
        Log.d(TAG, "initObserver: ")
        ProjectionManager.registerLauncher(this)
        viewModel.registerDeviceDataObserver(this)
    }

    override fun initData() {
        Log.d(TAG, "initData: ")
        launchOnMain {
            // Suspends until the user accepts or declines the system screen-capture prompt.
            permissionResult = tryStartScreenProjection()
            if (permissionResult == null) {
                // The release is launched on an IO thread while finish() runs at once, so the
                // screen may close before the release completes.
                runOnIo {
                    viewModel.releaseProjection()
                }
                finish()
                return@launchOnMain
            }

            // The service is started before the countdown, so it is already running when
            // startProjection runs in onCountDownFinished.
            ProjectionManager.startScreenProjectionService()
            binding.countDownTimerView.apply {
                initView()
                setVisible()
                startTimer()
            }
            // Requested while the countdown is already running; only a null result is acted on,
            // with a failure toast and closing the screen.
            val rtpParams = ProjectionManager.requestRtpParams(ProjectionType.SCREEN)
            if (rtpParams == null) {
                ProjectionManager.showProjectionStartFailedToast()
                finish()
                return@launchOnMain
            }
        }
    }

    private fun initStatusBar() {
        Log.d(TAG, "initStatusBar: ")
        BarUtils.transparentStatusBar(window)
        BarUtils.transparentNavBar(window)
        val llpTitleBar = binding.titleBar.layoutParams as ViewGroup.MarginLayoutParams
        // Adds the status bar height to the title bar's top margin so it sits below the now
        // transparent status bar; the margin grows on each call, so this runs once, from initView.
        llpTitleBar.topMargin += BarUtils.getStatusBarHeight()
    }

    /**
     * Returns the result only if it is RESULT_OK with non-null data; for example, a declined
     * prompt gives RESULT_CANCELED, which yields null, and so does OK without an Intent.
     */
    private suspend fun tryStartScreenProjection(): ActivityResult? {
        Log.i(TAG, "tryStartScreenProjection: ")
        val projectionIntent = mProjectionManager.createScreenCaptureIntent()
        val activityResult = ProjectionManager.startScreenProjection(projectionIntent)
        return if (activityResult?.resultCode == Activity.RESULT_OK) {
            if (activityResult.data == null) {
                null
            } else {
                activityResult
            }
        } else {
            null
        }
    }

    private fun startProjection(resultCode: Int, data: Intent) {
        Log.d(TAG, "startProjection: $resultCode")
        // The resultCode and Intent must be the ones from the capture permission result, since the
        // system builds the projection from them.
        val mProjection = mProjectionManager.getMediaProjection(resultCode, data)
        ProjectionManager.startStream(mProjection)
        binding.groupTip.setVisible()
    }

    private fun finishProjection() {
        Log.d(TAG, "finishProjection: ")
        // Called from onDestroy, so the service and stream are stopped on every close, including
        // when permission was refused.
        ProjectionManager.stopScreenServiceAndStream()
    }

    /**
     * Suspends until the dialog is answered: OK resumes with true, while Cancel, the back key or a
     * touch outside resumes with false, so callers close the screen only on true.
     */
    internal suspend fun showFinishProjectionConfirmDialog(): Boolean =
        suspendCancellableCoroutine { cont ->
            Log.d(TAG, "showFinishProjectionConfirmDialog: ")
            val dialog = BaseDialog(this@ScreenProjectionActivity)
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)
            dialog.setTitle(R.string.dialog_finish_projection_title)
            dialog.setMessage(R.string.dialog_finish_projection_message)
            dialog.setPositiveButton(CommonR.string.ok) {
                dialog.dismiss()
                cont.resume(true)
            }
            dialog.setNegativeButton(CommonR.string.cancel) {
                dialog.dismiss()
                cont.resume(false)
            }
            dialog.setOnCancelListener {
                cont.resume(false)
            }
            dialog.show()
        }

    override fun onDeviceDataChanged(event: DeviceDataEvent) {
        // Every other kind of device data change is ignored; only a disconnect result reaches the
        // default handling.
        if (event.new is DeviceDataEntity.Connect.DeviceDisconnectResult) {
            super.onDeviceDataChanged(event)
            // The finished toast and notification are shown only when the disconnect event has
            // fromNotify set.
            if (event.fromNotify) {
                ProjectionManager.showProjectionFinishedToast()
                ProjectionManager.showProjectionFinishedNotification(this, true)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LanDeviceEvent) {
        // Shows the tip carried by the remote event, then marks the projection finished and closes
        // the screen.
        if (event is LanDeviceEvent.ProjectionFinishedFromRemote) {
            ToastUtils.show(event.data.tip)
            ProjectionManager.showProjectionFinishedNotification(this, true)
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ProjectionEvent) {
        // Handles a stop coming from the system side with the same toast, notification and close
        // as a disconnect.
        if (event is ProjectionEvent.ProjectionStopFromSystem) {
            ProjectionManager.showProjectionFinishedToast()
            ProjectionManager.showProjectionFinishedNotification(this, true)
            finish()
        }
    }

    override fun onBackPressed() {
        // Before the countdown finishes, back presses are swallowed; afterwards the default back
        // handling runs only if the user confirms.
        if (hasInitProjection) {
            launchOnMain {
                val finished = showFinishProjectionConfirmDialog()
                if (finished) {
                    super.onBackPressed()
                }
            }
        }
    }

    override fun onDestroy() {
        setKeepScreenOn(false)
        EventBus.getDefault().unregister(this)
        viewModel.unregisterDeviceDataObserver(this)
        // Unregistering from EventBus and the observer first keeps stop events raised during
        // teardown from reaching this activity.
        finishProjection()
        super.onDestroy()
    }
}

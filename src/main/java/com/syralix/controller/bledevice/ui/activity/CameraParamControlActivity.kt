/*
 * Runs a device's camera control screen: it plays the device's RTSP stream in an IJK video view,
 * shows the camera parameter and option lists, and handles frame capture, video recording, colour
 * picking and several setting dialogs. Device data events reach onDeviceDataChanged through a
 * wrapper observer registered with the view model, and view-model flows are collected in
 * initObserver to drive visibility, dialogs and recording state. A preview starts in
 * startFramePreview, which checks the device access point and Wi-Fi, then calls playRtsp. The
 * player's rendering-start callback marks the preview as running, and every teardown path goes
 * through stopRtsp. Recording keeps the view-model flag and the player's own recording state side
 * by side; stopping and splitting save the file on an IO thread.
 */
package com.syralix.controller.bledevice.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.util.Log
import android.util.Size
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.annotation.ColorInt
import androidx.core.view.children
import androidx.core.view.isGone
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.FileUtils
import com.bumptech.glide.Glide
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.syralix.common.base.BaseActivity
import com.syralix.common.extension.setGone
import com.syralix.common.extension.setVisible
import com.syralix.common.extension.setVisibleOrGone
import com.syralix.common.extension.setVisibleOrInvisible
import com.syralix.common.global.runOnIo
import com.syralix.common.global.runOnMainImd
import com.syralix.common.utils.ToastUtils
import com.syralix.controller.bledevice.R
import com.syralix.controller.bledevice.data.enums.CameraOption
import com.syralix.controller.bledevice.databinding.ActivityCameraParamControlBinding
import com.syralix.controller.bledevice.ui.adapter.CameraOptionAdapter
import com.syralix.controller.bledevice.ui.adapter.CameraParamAdapter
import com.syralix.controller.bledevice.ui.dialog.InstallTypeDialog
import com.syralix.controller.bledevice.ui.dialog.SceneTemplateDialog
import com.syralix.controller.bledevice.ui.dialog.ToningColorDialog
import com.syralix.controller.bledevice.ui.dialog.ToningTemplateDialog
import com.syralix.controller.bledevice.ui.helper.CameraParamControlActivityHelper
import com.syralix.controller.bledevice.viewmodel.CameraParamControlViewModel
import com.syralix.controller.focusframe.FocusFrameController
import com.syralix.dialog.ui.CustomPopupDialog
import com.syralix.dialog.ui.LoadingDialog
import com.syralix.hdp.data.db.DeviceDataEvent
import com.syralix.hdp.data.db.DeviceDataObserver
import com.syralix.hdp.data.entity.DeviceDataEntity
import com.syralix.hdp.data.entity.SystemDataEnum
import com.syralix.hui.app.dialog.BaseDialog
import com.syralix.momalamp.event.MomaEvent
import com.syralix.momalamp.ui.control.DeviceControlActivity
import com.valbeto.ap.ui.ApConnectManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.IjkMediaPlayer

/**
 * 设备控制页
 */
@Route(path = "/BleDeviceController/CameraParamControlActivity")
class CameraParamControlActivity :
    BaseActivity<ActivityCameraParamControlBinding>(ActivityCameraParamControlBinding::inflate),
    DeviceDataObserver, ScaleGestureDetector.OnScaleGestureListener {
  internal val viewModel: CameraParamControlViewModel by viewModels()
  private val mHelper = CameraParamControlActivityHelper
  private val focusFrameController = FocusFrameController
  private val cameraParamAdapter = CameraParamAdapter()
  private val cameraOptionAdapter = CameraOptionAdapter()
  private var scaleDetector: ScaleGestureDetector? = null
  private var wifiLauncher: ActivityResultLauncher<Intent>? = null
  private var recordTimeRunnable: Runnable? = null
  private var rtspDisableDialogTimer: Job? = null
  private var deviceDataObserver: DeviceDataObserver? = null
  internal var framePreviewJob: Job? = null
  /**
   * Reads the preview flow's current value, so a null value counts as not previewing.
   */
  val hasStartFramePreview: Boolean get() = viewModel.isFramePreviewing.value == true

  /**
   * Built on first access. Whether the 30 s timeout runs out or the user cancels, stopRtsp(true)
   * tears down playback and clears the preview state, so the screen falls back to the start
   * button.
   */
  internal val framePreviewLoadingDialog: LoadingDialog by lazy {
    LoadingDialog(
        this,
        com.syralix.common.R.string.loading,
        cancelable = true,
        timeout = TIMEOUT_LOADING_FRAME_PREVIEW,
        timeoutCallback = { stopRtsp(true) },
        cancelCallback = { stopRtsp(true) }
    )
  }
  /**
   * One instance is reused; showRtspDisableDialog sets its message before each show, and its
   * callback ends the stream with a UI refresh.
   */
  private val rtspDisableDialog: BaseDialog by lazy {
    mHelper.getRtspDisableDialog(
        this
    ) { stopRtsp(true) }
  }
  /**
   * Built with whatever device the view model holds at first access.
   */
  private val otaUpgradingDialog: CustomPopupDialog by lazy {
    mHelper.getOtaUpgradingDialog(this, viewModel.currentHollyDevice)
  }

  /**
   * Keeps the screen awake and subscribes to EventBus before the base setup runs; onDestroy undoes
   * both.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    setKeepScreenOn(true)
    EventBus.getDefault().register(this)
    super.onCreate(savedInstanceState)
  }

  override fun initView() {
    // Receives every touch event from dispatchTouchEvent.
    scaleDetector = ScaleGestureDetector(this, this)
    // Picks the connection-type badge: BLE devices get one icon, LAN and MLS devices another; any
    // other type leaves the badge as the layout defines it.
    viewModel.currentHollyDevice?.deviceType?.let {
      // 设备类型标识
      val resIntId = when {
        it.isBleDevice() -> R.drawable.ic_device_type_ble
        it.isLanDevice() || it.isMlsDevice() -> R.drawable.ic_device_type_lan
        else -> null
      }
      resIntId?.let {
        binding.ivDeviceType.run {
          setImageResource(it)
          setVisible()
        }
      }
    }
    // CameraParamSelector
    binding.rvCameraParamSelector.run {
      adapter = cameraParamAdapter
      layoutManager = getLinearLayoutManager(this@CameraParamControlActivity, true)
      addItemDecoration(mHelper.getCameraParamSelectorItemDecoration())
    }
    // CameraOption
    binding.rvCameraOption.run {
      // Option taps are routed by enum value in onCameraOptionItemClick.
      cameraOptionAdapter.onItemClick = { onCameraOptionItemClick(it) }
      adapter = cameraOptionAdapter
      layoutManager = getLinearLayoutManager(this@CameraParamControlActivity, false)
      addItemDecoration(mHelper.getCameraOptionItemDecoration())
    }
    // TitleBar
    binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
      override fun onLeftClick(titleBar: TitleBar?) {
        onBackPressed()
      }

      override fun onRightClick(titleBar: TitleBar?) {
        gotoSetOtherParam()
      }
    })
    // Mic icon and upgrade button show the state current at creation; device data events refresh
    // them later.
    refreshMicStateUi()
    binding.ivMic.setOnClickListener { gotoSetOtherParam() }
    refreshUpgradeBtnStateUi()
    binding.ivDeviceUpgrade.setOnClickListener {
      mHelper.showDeviceHadUpgradeDialog(this)
    }
    // Frame Preview
    binding.btnStartFramePreview.setOnClickListener { startFramePreview() }
    // CameraParamOut
    binding.viewCameraParamOut.setOnClickListener { resetCameraParamView() }
    // ColorPickUi
    binding.btnColorPickCancel.setOnClickListener {
      // Cancelling closes the picker without saving a colour and reopens the toning colour dialog
      // through the view-model flow.
      viewModel.showColorPickUi(false)
      launchOnMain { viewModel.needShowToningColorDialog.emit(true) }
    }
    binding.btnColorPickConfirm.setOnClickListener {
      // Confirm hands the swatch's current colour to the view model before closing the picker and
      // reopening the toning colour dialog.
      viewModel.onConfirmPickColor(binding.ivColorPicked.color)
      viewModel.showColorPickUi(false)
      launchOnMain { viewModel.needShowToningColorDialog.emit(true) }
    }
    // Made focusable and clickable so touch events reach onPickColor, which consumes them whenever
    // it runs without an exception.
    binding.ivColorPickCapture.run {
      isFocusable = true
      isClickable = true
      setOnTouchListener { view, event ->
        onPickColor(view, event)
      }
    }
    // Zoom
    initZoom()
    // VideoView
    initVideoView()
  }

  private fun initZoom() {
    // 变焦比例控件
    viewModel.dataHandler.cameraParamZoom?.let {
      // If the device reports a zoom parameter, its value control is shown at once, with no
      // selection in the list.
      mHelper.showCameraParamValueView(this, it, binding)
    }
  }

  private fun initVideoView() {
    Log.d(TAG, "initVideoView: $this")
    binding.videoView.run {
      // 准备好播放回调
      setOnPreparedListener {
        Log.d(IJK_TAG, "onVideoPreparedListener: ")
        viewModel.resetVideoRetry()
      }

      // 取流消息回调
      setOnInfoListener { mediaPlayer, msg, arg2 ->
        when (msg) {
          // Rendering start is the point where the preview counts as running. Rotation is applied
          // with isInit true so nothing is written back to the device. The video size is stored
          // for later captures, the preview flag turns true, the loading dialog closes and the
          // focus frame is attached.
          IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> {
            rotateVideoView(viewModel.fixRtspOrientation, true)
            val videoSize = viewModel.preserveVideoSize(mediaPlayer)
            Log.d(
                IJK_TAG,
                "onVideoInfoListener: msg = MEDIA_INFO_VIDEO_RENDERING_START, width = ${videoSize.width}, height = ${videoSize.height}"
            )
            viewModel.resetVideoRetry()
            viewModel.setFramePreviewState(true)
            showDialog(false, framePreviewLoadingDialog)
            handleFocusFrameController(true)
          }

          IMediaPlayer.MEDIA_INFO_OPEN_INPUT -> Log.d(
              IJK_TAG,
              "onVideoInfoListener: msg = MEDIA_INFO_OPEN_INPUT, uri = ${binding.videoView.videoURI}"
          )
        }
        false
      }

      // 取流尺寸变化回调
      setOnVideoSizeChangedListener { player, width, height, sar_num, sar_den ->
        Log.d(
            IJK_TAG,
            "onVideoSizeChangedListener: $width, $height, $sar_num, $sar_den"
        )

      }

      // 取流失败回调
      setOnErrorListener { player, what, extra ->
        Log.w(
            IJK_TAG,
            "onVideoErrorListener: msg = $what, extra = $extra, uri = ${binding.videoView.videoURI}"
        )
        // On error, any pending preview job is cancelled and a retry is scheduled. stopRtsp(false)
        // releases the player but keeps the preview flag, so the UI stays in preview mode through
        // the 3 s wait. Because needRefreshUi is false, stopRtsp does not cancel this new job
        // while it is running.
        framePreviewJob?.cancel()
        framePreviewJob = launchOnMain {
          // 出错后延时重新取流
          stopRtsp(false)
          delay(DELAY_TIME_RETRY_PLAY_RTSP)
          playRtsp()
        }
        true
      }

      // 取流完成回调
      setOnCompletionListener {
        Log.d(
            IJK_TAG,
            "onVideoCompletionListener: uri = ${binding.videoView.videoURI}"
        )
        // When the stream ends, the player is released with the preview flag kept, and needRestart
        // reruns the whole startFramePreview flow, including the Wi-Fi and access point checks.
        stopRtsp(false, true)
      }

      // Loads the IJK native libraries before any stream is opened.
      IjkMediaPlayer.loadLibrariesOnce(null)
      IjkMediaPlayer.native_profileBegin("libijkplayer.so")
    }
  }

  internal fun handleFocusFrameController(isInit: Boolean) {
    Log.d(TAG, "handleFocusFrameController: $isInit")
    // Does nothing unless the compat manager reports support; a null answer counts as unsupported.
    // isInit true attaches the frame to the video container, and false releases it.
    if (viewModel.compatManager.isSupportFocusFrame() == true) {
      if (isInit) {
        focusFrameController.init(binding.layoutVideoContainer, binding.videoView)
      } else {
        focusFrameController.release()
      }
    }
  }

  override fun initObserver() {
    Log.d(TAG, "initObserver: $this")
    // A separate forwarding observer is registered instead of this activity and kept in
    // deviceDataObserver, so onDestroy can unregister the exact same instance.
    object : DeviceDataObserver {
          override fun onDeviceDataChanged(event: DeviceDataEvent) {
            this@CameraParamControlActivity.onDeviceDataChanged(event)
          }
        }
        .apply {
          viewModel.registerDeviceDataObserver(this)
          deviceDataObserver = this
        }
    // CameraParamAdapter
    cameraParamAdapter.onItemClick = { item, position, isSelected ->
      if (isSelected) {
        mHelper.showCameraParamValueView(this, item, binding)
      } else {
        resetCameraParamView()
      }
    }
    // WifiLauncher
    wifiLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
      if (ApConnectManager.isApConnected(this) == true) {
        playRtsp()
      } else {
        stopRtsp(true)
      }
    }
    // Each flow is collected in its own lifecycleScope coroutine, so all collection stops with the
    // activity. The boolean dialog flows only act on true, and split requests only on counts above
    // zero.
    lifecycleScope.launch {
      viewModel.isFramePreviewing.collect { refreshUiByFramePreviewState(it == true) }
    }
    lifecycleScope.launch {
      viewModel.isFrameRecording.collect(FrameRecordingStateCollector(this@CameraParamControlActivity))
    }
    lifecycleScope.launch {
      viewModel.recordTimeFormated.collect(RecordTimeTextCollector(this@CameraParamControlActivity))
    }
    lifecycleScope.launch {
      viewModel.frameRecordSplitTimes.collect { if (it > 0) splitFrameRecord() }
    }
    lifecycleScope.launch {
      viewModel.needShowToningTemplateDialog.collect { if (it) showToningTemplateDialog() }
    }
    lifecycleScope.launch {
      viewModel.needShowToningColorDialog.collect { if (it) showToningColorDialog() }
    }
    lifecycleScope.launch {
      viewModel.needRefreshUiByCameraOptionDialogState.collect { refreshUiByCameraOptionDialogState(it) }
    }
    lifecycleScope.launch {
      viewModel.needShowColorPickUi.collect { showColorPickUi(it) }
    }
  }

  override fun initData() {
    Log.d(TAG, "initData: $this")
    updateCameraParamAdapterData()
    updateCameraOptionAdapterData()
    // Loads the device upgrade state that refreshUpgradeBtnStateUi reads.
    viewModel.initDeviceUpgradeStateData()
    // autoStartFramePreview
    if (viewModel.isAutoStartFramePreview()) {
      startFramePreview()
    }
  }

  override fun onDeviceDataChanged(event: DeviceDataEvent) {
    // Dispatches on the new value's type. The two OTA cases do not call super; every other handled
    // type calls super first. The OTA dialog stays up while the device reports an upgrade in
    // progress, or while the upgrade state is not done.
    when (val newData = event.new) {
      is DeviceDataEntity.System.DeviceState -> newData.run { showOtaUpgradingDialog(isOtaUpgrading) }
      is DeviceDataEntity.Upgrade.DeviceUpgradeState -> newData.run { showOtaUpgradingDialog(!state.isDone()) }
      is DeviceDataEntity.CameraParam -> {
        super.onDeviceDataChanged(event)
        // 更新相机参数
        if (event.isChanged) {
          mHelper.updateCameraParamUi(this, newData, event.fromSet, binding, cameraParamAdapter)
          updateCameraParamAdapterData()
        }
      }

      is DeviceDataEntity.System.RtspAddress -> {
        Log.d(TAG, "onDeviceDataChanged: ${newData.address}")
        super.onDeviceDataChanged(event)
        // Only a real change counts: the first address after a null old value never restarts
        // anything. A restart also needs the preview page showing (start button gone), a running
        // preview, a resumed activity, and this activity on top.
        if (event.isChanged && event.old != null) {
          // RtspAddress发生变化并且当前为拍摄页则重新start取流
          if (binding.btnStartFramePreview.isGone) {
            Log.d(TAG, "onDeviceDataChanged: ${isResume}")
            if (hasStartFramePreview && isResume && isActivityOnTop()) {
              startFramePreview()
            }
          }
        }
      }

      is DeviceDataEntity.Mic.MicInfoList -> {
        super.onDeviceDataChanged(event)
        refreshMicStateUi()
      }

      is DeviceDataEntity.Upgrade.DeviceSystemUpgradeInfo, is DeviceDataEntity.Upgrade.DeviceIqUpgradeInfo -> {
        super.onDeviceDataChanged(event)
        refreshUpgradeBtnStateUi()
      }

      is DeviceDataEntity.System.RtspOrientation -> {
        super.onDeviceDataChanged(event)
        // Only orientation changes that come from a set, differ from the old value and arrive
        // during preview rotate the view. isInit true keeps the rotation from being sent back to
        // the device.
        if (event.fromSet && event.isChanged && hasStartFramePreview) {
          rotateVideoView(newData.orientation, true)
        }
      }

      is DeviceDataEntity.System.RtspState -> {
        super.onDeviceDataChanged(event)
        // If the device turns RTSP off during preview, the disable dialog appears with the second
        // message; confirming it tears the stream down.
        if (!newData.enable && hasStartFramePreview) {
          showRtspDisableDialog(R.string.dialog_rtsp_disable_message_2)
        }
      }
      else -> {}
    }
  }

  /**
   * Delivered on the main thread. Only the control-dialog event is handled, and its data is cast
   * straight to Boolean.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onMessageEvent(event: MomaEvent) {
    when (event.eventId) {
      MomaEvent.EVENT_ID_OPEN_CONTROL_DIALOG -> {
        val isStart = event.data as Boolean
        DeviceControlActivity.goToControl(this, isStart)
      }
    }
  }

  override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
    // Every touch goes to the scale detector first, then through normal dispatch, whose result is
    // returned unchanged.
    ev?.let { scaleDetector?.onTouchEvent(ev) }
    return super.dispatchTouchEvent(ev)
  }

  override fun onScale(detector: ScaleGestureDetector): Boolean = true

  override fun onScaleBegin(detector: ScaleGestureDetector): Boolean = false

  override fun onScaleEnd(detector: ScaleGestureDetector) {

  }

  private fun gotoSetOtherParam() {
    Log.d(TAG, "gotoSetOtherParam: ")
    // During a recording the user must confirm the interrupt first; the navigation runs only after
    // recording has been stopped.
    if (isFrameRecording()) {
      showFrameRecordInterruptDialog { mHelper.gotoSetOtherParam() }
    } else {
      mHelper.gotoSetOtherParam()
    }
  }

  private fun updateCameraParamAdapterData() {
    viewModel.getLocalCameraParamData().run {
      Log.d(TAG, "updateCameraParamAdapterData: $this")
      cameraParamAdapter.updateData(this)
    }
  }

  /**
   * The option list depends on both preview state and the recording flag, so callers rebuild it
   * whenever either changes.
   */
  internal fun updateCameraOptionAdapterData() {
    hasStartFramePreview.run {
      Log.d(TAG, "updateCameraOptionAdapterData: $this")
      cameraOptionAdapter.updateData(viewModel.getCameraOptionListData(this, isFrameRecording()))
    }
  }

  private fun startFramePreview() {
    Log.d(TAG, "startFramePreview: ")
    // With RTSP disabled on the device, only the disable dialog is shown; no loading dialog and no
    // job start.
    if (!viewModel.isRtspEnable()) {
      showRtspDisableDialog(R.string.dialog_rtsp_disable_message_1)
      return
    }

    showDialog(true, framePreviewLoadingDialog)
    // Any earlier attempt is cancelled, so only one connection flow runs at a time.
    framePreviewJob?.cancel()
    framePreviewJob = launchOnMain {
      val apInfo = viewModel.dataHandler.apInfo
      // Without stored access point info there is nothing to connect to, so the loading dialog
      // closes and a disconnect toast appears.
      if (apInfo == null) {
        showDialog(false, framePreviewLoadingDialog)
        ToastUtils.show(R.string.toast_rtsp_disconnect)
        return@launchOnMain
      }
      val ssid = apInfo.ssid
      val pwd = apInfo.pwd

      // 准备工作
      if (!viewModel.prepareApProcess(ssid, pwd)) {
        return@launchOnMain
      }

      // With Wi-Fi off, playback is torn down. The hint toast appears only for BLE devices.
      // stopRtsp(true) cancels this very job, but the following non-suspending calls still run,
      // because cancellation only takes effect at the next suspension point.
      if (!ApConnectManager.isWifiOpen(this@CameraParamControlActivity)) {
        stopRtsp(true)
        showDialog(false, framePreviewLoadingDialog)
        if (viewModel.currentHollyDevice?.deviceType?.isBleDevice() == true) {
          ToastUtils.show(com.syralix.hdp.R.string.toast_open_wifi)
        }
        return@launchOnMain
      }

      // Three outcomes: true plays the stream. False offers a connect dialog, and if the user
      // accepts, Wi-Fi settings open through wifiLauncher, whose result handler decides between
      // play and stop. Null tears down.
      when (viewModel.connectDeviceAp(this@CameraParamControlActivity)) {
        true -> playRtsp()
        false -> {
          showDialog(false, framePreviewLoadingDialog)
          if (viewModel.showApConnectDialog(supportFragmentManager, ssid, pwd)) {
            viewModel.gotoWifiSetting(wifiLauncher)
          } else {
            stopRtsp(true)
          }
        }

        null -> {
          stopRtsp(true)
          showDialog(false, framePreviewLoadingDialog)
        }
      }
    }
  }

  internal fun playRtsp() {
    Log.d(TAG, "playRtsp: ")
    // The loading dialog stays up until the rendering-start callback closes it, or until its
    // timeout or cancel stops the stream.
    showDialog(true, framePreviewLoadingDialog)
    // A false result from the helper, given the stored address or null, ends the attempt at once.
    if (!mHelper.playRtsp(binding.videoView, viewModel.dataHandler.rtspAddress?.address)) {
      stopRtsp(true)
      showDialog(false, framePreviewLoadingDialog)
    }
  }

  internal fun stopRtsp(needRefreshUi: Boolean, needRestart: Boolean = false) {
    Log.d(TAG, "stopRtsp: ")
    // A recording in progress is stopped as non-user, which skips the duration check and thumbnail
    // but still saves the file.
    if (isFrameRecording()) {
      stopFrameRecord(false)
    }
    binding.videoView.stopPlayback()
    binding.videoView.release(true)
    focusFrameController.release()
    // Only with needRefreshUi does the preview flag turn false, which makes the flow collector
    // hide the video and show the start button again.
    if (needRefreshUi) {
      framePreviewJob?.cancel()
      viewModel.setFramePreviewState(false)
    }
    // 重播流
    if (needRestart) {
      startFramePreview()
    }
  }

  internal fun refreshUiByFramePreviewState(isPlaying: Boolean) {
    Log.d(TAG, "refreshUiByFramePreviewState: $isPlaying")
    // When playback stops, the colour picker closes and any controls hidden for an option dialog
    // are shown again.
    if (!isPlaying) {
      viewModel.showColorPickUi(false)
      refreshUiByCameraOptionDialogState(false)
    }
    // 是否显示preview按钮
    binding.videoView.setVisibleOrInvisible(isPlaying)
    binding.btnStartFramePreview.setVisibleOrGone(!isPlaying)
    // 升级按钮处理
    refreshUpgradeBtnStateUi()
    // CameraOption
    updateCameraOptionAdapterData()
  }

  private fun refreshMicStateUi() {
    Log.d(TAG, "refreshMicStateUi: ")
    // Visible only when at least one mic entry is inserted; a null list or one with no inserted
    // entry hides the icon.
    binding.ivMic.setVisibleOrGone(viewModel.dataHandler.micInfoList?.list?.filter { it.isInsert }
      .isNullOrEmpty().not())
  }

  private fun refreshUpgradeBtnStateUi() {
    Log.d(TAG, "refreshUpgradeBtnStateUi: ")
    // Hidden during preview and for auto-start devices, even if an upgrade is available.
    binding.ivDeviceUpgrade.setVisibleOrGone(
        viewModel.isDeviceHasUpgrade() && !hasStartFramePreview && !viewModel.isAutoStartFramePreview()
    )
  }

  private fun resetCameraParamView(): Boolean {
    // Reports whether a value control or a selection was open before the reset; the dismiss and
    // reset run either way.
    val isDismiss = binding.containerCameraParam.children.toList().isNotEmpty()
        || cameraParamAdapter.currentPosition != null
    mHelper.dismissCameraParamValueView(this, binding)
    cameraParamAdapter.reset()
    Log.d(TAG, "resetCameraParamView: $isDismiss")
    return isDismiss
  }

  private fun onCameraOptionItemClick(cameraOption: CameraOption) {
    Log.d(TAG, "onCameraOptionItemClick: $cameraOption")
    // Options not listed here do nothing when tapped.
    when (cameraOption) {
      CameraOption.SCENE_TEMPLATE -> showSceneTemplateDialog()
      CameraOption.FRAME_CAPTURE -> startFrameCapture()
      CameraOption.FRAME_RECORD_START -> startFrameRecord()
      CameraOption.FRAME_RECORD_STOP -> stopFrameRecord(true)
      CameraOption.TONING -> launchOnMain { viewModel.needShowToningTemplateDialog.emit(true) }
      CameraOption.LAMP -> DeviceControlActivity.go(this)
      CameraOption.INSTALL_TYPE -> showInstallTypeDialog()
      else -> {}
    }
  }

  private fun startFrameCapture() {
    // The bitmap is sized from the video size stored at rendering start, and appCurrentFrame fills
    // it, returning false on failure.
    if (!viewModel.isAllowFrameCapture()) return

    val size = viewModel.videoSize
    val fitBitmap = mHelper.getFrameCaptureBitmap(size.width, size.height)
    binding.videoView.appCurrentFrame(fitBitmap).run {
      Log.d(TAG, "startFrameCapture: $this")
      if (!this) {
        Log.w(TAG, "startFrameCapture: on error")
        return
      }
      launchOnMain {
        // Waits 300 ms before saving the bitmap; saveFrameCapture is given the current orientation
        // degree. A thrown exception is logged and the capture dropped.
        delay(300)
        try {
          mHelper.saveFrameCapture(
              this@CameraParamControlActivity,
              fitBitmap,
              viewModel.fixRtspOrientation.degree
          ) { path, _ ->
            resetFrameThumbnail()
            Glide.with(this@CameraParamControlActivity)
                .load(path)
                .into(binding.viewFrameThumbnail)
            animationFrameScale(true)
          }
        } catch (e: Exception) {
          Log.e(TAG, "startFrameCapture: ${e.message}")
          e.printStackTrace()
        }
      }
    }
  }

  private fun startFrameRecord() {
    if (!viewModel.isAllowFrameRecord()) return

    // Without enough storage no recording starts, so a full disk yields a toast instead of a
    // failed file.
    if (!viewModel.checkHasEnoughStorageToFrameRecord()) {
      ToastUtils.show(R.string.toast_storage_space_is_not_enough)
      return
    }

    // The flag turns true only after the player reports success. If the flag is already true,
    // stopping happens only when the player really records; a flag that is set while the player is
    // idle leaves everything unchanged.
    if (!isFrameRecording()) {
      if (doFrameRecord()) {
        Log.d(TAG, "startFrameRecord: 录制成功")
        viewModel.isFrameRecording.value = true
      } else {
        Log.w(TAG, "startFrameRecord: 录制失败")
        mHelper.showFrameRecordFailureToast()
      }
    } else {
      Log.d(TAG, "startFrameRecord: 停止录制 -> ${isFrameRecording(true)}")
      if (isFrameRecording(true)) {
        stopFrameRecord(true)
      }
    }
  }

  private fun doFrameRecord(): Boolean {
    // The path is stored in the view model before recording starts, because stop, split and save
    // all read it from there.
    val path = mHelper.generateFrameRecordFilePath()
    viewModel.frameRecordPath = path
    return binding.videoView.appStartRecord(path, 15, viewModel.fixRtspOrientation.degree).run {
          when {
            // A return value of 0 means success; any other value deletes whatever partial file was
            // created and reports failure.
            this == 0 -> true
            else -> {
              FileUtils.delete(path)
              false
            }
          }
        }
  }

  internal fun stopFrameRecord(fromUser: Boolean) {
    Log.d(TAG, "stopFrameRecord: fromUser = $fromUser")
    // The player's real state is read before stopping, because stopping changes it. Only a
    // recording the player actually ran is saved on the IO thread.
    val isActualRecording = isFrameRecording(true)
    doStopFrameRecord(fromUser)
    if (isActualRecording) {
      runOnIo {
        mHelper.saveFrameRecord(this@CameraParamControlActivity, viewModel.frameRecordPath)
      }
    }
  }

  private fun doStopFrameRecord(fromUser: Boolean) {
    Log.d(TAG, "doStopFrameRecord: fromUser = $fromUser")
    // User stops turn the flag off first, then stop the player and, after 300 ms, read the file's
    // duration in whole seconds. For example, 2500 ms gives 2 and 800 ms gives 0. If the activity
    // is finishing by then, nothing more happens.
    if (fromUser) {
      if (isFrameRecording()) {
        viewModel.isFrameRecording.value = false
        val isActualRecording = isFrameRecording(true)
        binding.videoView.appStopRecord().run {
          launchOnMain {
            delay(300)
            val duration = mHelper.getVideoDuration(viewModel.frameRecordPath)?.div(1000)
            if (isFinishing || isDestroyed) {
              return@launchOnMain
            }

            // Success needs a 0 stop result, a real recording and a readable duration. Clips under
            // one second are deleted; longer ones get a thumbnail with the formatted duration and
            // the long animation.
            if (this@run == 0 && isActualRecording && duration != null) {
              Log.i(TAG, "onSuccess: duration = $duration")
              if (duration < 1) {
                FileUtils.delete(viewModel.frameRecordPath)
              } else {
                resetFrameThumbnail()
                binding.root.post {
                  binding.viewFrameThumbnail.setCornerText(viewModel.formatRecordTime(duration.toLong()))
                  Glide.with(this@CameraParamControlActivity)
                      .load(viewModel.frameRecordPath)
                      .into(binding.viewFrameThumbnail)
                  animationFrameScale(false)
                }
              }
            } else {
              mHelper.showFrameRecordFailureToast()
            }
          }
        }
      } else {
        mHelper.showFrameRecordFailureToast()
      }
    } else {
      viewModel.isFrameRecording.value = false
      binding.videoView.appStopRecord()
    }
  }

  internal fun startFrameRecordTimeCounting(run: Boolean) {
    Log.d(TAG, "startFrameRecordTimeCounting: $run")
    when (run) {
      true -> {
        // The ticker starts only while the flag says recording. The first tick fixes the start
        // time if recordTime is still 0, and each tick updates the time and reposts itself every
        // 250 ms until removeCallbacks runs.
        if (isFrameRecording()) {
          recordTimeRunnable = object : Runnable {
                override fun run() {
                  if (viewModel.recordTime == 0L) {
                    viewModel.recordTime = System.currentTimeMillis()
                  }
                  viewModel.updateRecordTime()
                  mHandler.postDelayed(this, 250L)
                }
              }
              .apply { mHandler.post(this) }
        }
      }

      false -> recordTimeRunnable?.let { mHandler.removeCallbacks(it) }
    }
  }

  private fun isFrameRecording(isReal: Boolean = false): Boolean {
    // isReal true asks the player; false reads the view-model flag. The two can differ briefly,
    // since the flag is set after a successful start and cleared before the player stops.
    return when (isReal) {
      true -> binding.videoView.isRecording
      false -> viewModel.isFrameRecording.value
    }.run {
      Log.d(TAG, "isFrameRecording(): result = $this, isReal = $isReal")
      this
    }
  }

  internal fun splitFrameRecord() {
    binding.videoView.appStopRecord()
    // The finished file's path is captured before doFrameRecord stores a new one, so the IO save
    // gets the old file while recording goes on into the new one. The recording flag is not
    // touched.
    val path = viewModel.frameRecordPath
    runOnIo {
      mHelper.saveFrameRecord(this@CameraParamControlActivity, path)
    }
    doFrameRecord()
  }

  internal fun resetFrameThumbnail() {
    binding.viewFrameThumbnail.run {
      // Clears the duration text and gradient left by a previous recording, then sizes the
      // thumbnail to the rotated render size.
      setCornerText("")
      setTextVisibility(false)
      showGradientBackground(false)
      binding.viewFrameThumbnail.updateLayoutParams {
        width = this@CameraParamControlActivity.videoRenderViewFitSize.width
        height = this@CameraParamControlActivity.videoRenderViewFitSize.height
      }
    }
  }

  internal fun animationFrameScale(isShort: Boolean) {
    Log.d(TAG, "animationFrameScale: isShort = $isShort")
    binding.layoutFrameThumbnail.setVisible()
    // The view model runs the animation; isShort is true for photos and false for recordings.
    viewModel.animationScale(
        this,
        binding.layoutFrameThumbnail,
        binding.viewFrameThumbnail,
        isShort,
        binding.rvCameraParamSelector
    )
  }

  internal fun showToningTemplateDialog() {
    Log.d(TAG, "showToningTemplateDialog: ")
    ToningTemplateDialog().show(supportFragmentManager, ToningTemplateDialog::class.simpleName)
  }

  internal fun showToningColorDialog() {
    Log.d(TAG, "showToningColorDialog: ")
    ToningColorDialog().show(supportFragmentManager, ToningColorDialog::class.simpleName)
  }

  private fun showSceneTemplateDialog() {
    Log.d(TAG, "showSceneTemplateDialog: ")
    SceneTemplateDialog().show(supportFragmentManager, SceneTemplateDialog::class.simpleName)
  }

  private fun showInstallTypeDialog() {
    Log.d(TAG, "showInstallTypeDialog: ")
    // An orientation chosen here rotates with isInit false, so it is also sent to the device
    // through setRtspOrientation.
    InstallTypeDialog(isPortrait()) { rotateVideoView(it, false) }.show(
        supportFragmentManager, InstallTypeDialog::class.simpleName
    )
  }

  private fun showRtspDisableDialog(msg: Int) {
    // While the dialog is already showing, a second request leaves it, and its first message,
    // unchanged.
    when (rtspDisableDialog.isShowing) {
      false -> rtspDisableDialog.setMessage(msg).show()
      true -> {}
    }
  }

  private fun hideRtspDisableDialog() {
    when (rtspDisableDialog.isShowing) {
      // Fires only if the dialog is still showing, and tears down the stream rather than
      // dismissing the dialog.
      true -> stopRtsp(true, false)
      false -> {}
    }
  }

  private fun startRtspDisableDialogTimer() {
    // Started from onStop: if the disable dialog is up when the screen leaves view, the stream
    // ends after one minute unless onResume cancels the timer first.
    when (rtspDisableDialog.isShowing) {
      true -> {
        rtspDisableDialogTimer = launchOnMain {
          delay(TIMEOUT_RTSP_DISABLE_DIALOG)
          hideRtspDisableDialog()
        }
      }

      false -> {}
    }
  }

  private fun stopRtspDisableDialogTimer() {
    rtspDisableDialogTimer?.cancel()
  }

  private fun showOtaUpgradingDialog(isShow: Boolean) {
    Log.d(TAG, "showOtaUpgradingDialog: $isShow")
    showDialog(isShow, otaUpgradingDialog)
  }

  internal fun refreshUiByCameraOptionDialogState(show: Boolean) {
    Log.d(TAG, "refreshUiByCameraOptionDialogState: $show")
    // Uses invisible rather than gone, so these controls keep their layout space while an option
    // dialog covers the screen.
    listOf<ViewGroup>(
        binding.titleBar,
        binding.rvCameraOption,
        binding.rvCameraParamSelector,
        binding.containerCameraParam
    ).forEach { it.setVisibleOrInvisible(!show) }
  }

  internal fun showColorPickUi(show: Boolean) {
    Log.d(TAG, "showColorPickUi: $show")
    // Copies the current frame into a bitmap, then waits 300 ms before using it. The capture view
    // is sized to the rotated render size and shows the rotated copy. The picker is centred, and
    // the first colour is read from the centre pixel of the unrotated frame.
    if (show) {
      val size = viewModel.videoSize
      val beforeBitmap = mHelper.getFrameCaptureBitmap(size.width, size.height)
      binding.videoView.appCurrentFrame(beforeBitmap)
      mHandler.postDelayed({
        binding.ivColorPickCapture.updateLayoutParams {
          width = this@CameraParamControlActivity.videoRenderViewFitSize.width
          height = this@CameraParamControlActivity.videoRenderViewFitSize.height
        }
        binding.ivColorPickCapture.setImageBitmap(
            mHelper.getFrameCaptureFitBitmap(
                beforeBitmap,
                viewModel.fixRtspOrientation.degree
            )
        )
        binding.ivColorPicker.run {
          x = (binding.ivColorPickCapture.width - binding.ivColorPicker.width) / 2f
          y = (binding.ivColorPickCapture.height - binding.ivColorPicker.height) / 2f
        }
        beforeBitmap.apply { setPickedColor(getPixel(width / 2, height / 2)) }
        binding.layoutColorPickMenuBar.setVisible()
        binding.layoutColorPickArea.setVisible()
      }, 300)
    } else {
      // Hiding also drops the captured image and asks for the toning colour dialog again through
      // tryEmit.
      binding.layoutColorPickMenuBar.setGone()
      binding.layoutColorPickArea.setGone()
      binding.ivColorPickCapture.setImageDrawable(null)
      viewModel.needShowToningColorDialog.tryEmit(true)
    }
  }

  private fun onPickColor(v: View, event: MotionEvent): Boolean {
    return runCatching {
          // The touch is clamped to the view's bounds, then scaled to bitmap pixels and clamped to
          // the last index. For example, a 1080 px wide view over a 540 px bitmap maps a touch at
          // 1080 to 540, clamped to 539.
          var x = event.x.coerceIn(0f, v.width.toFloat())
          var y = event.y.coerceIn(0f, v.height.toFloat())
          (binding.ivColorPickCapture.drawable as? BitmapDrawable)?.apply {
            bitmap?.let { bitmap ->
              val simulationX = (x / v.width * bitmap.width).toInt()
                  .coerceIn(0..bitmap.width - 1)
              val simulationY = (y / v.height * bitmap.height).toInt()
                  .coerceIn(0..bitmap.height - 1)
              // Places the picker's centre on the touch point, offset by the capture view's own
              // position in its parent.
              x = v.x + x - binding.ivColorPicker.width / 2
              y = v.y + y - binding.ivColorPicker.height / 2
              binding.ivColorPicker.apply {
                this.x = x
                this.y = y
              }
              val pixel = bitmap.getPixel(simulationX, simulationY)
              setPickedColor(pixel)
            }
          }
        }
        .isSuccess
  }

  private fun setPickedColor(@ColorInt color: Int) {
    binding.ivColorPicked.color = color
  }

  /**
   * Rotates the render view and forces a new layout. Only isInit false sends the orientation to
   * the device, and that happens in a main-thread coroutine.
   */
  private fun rotateVideoView(orientation: SystemDataEnum.RtspOrientation, isInit: Boolean) {
    Log.d(TAG, "rotateVideoView: $orientation")
    binding.videoView.mRenderView.apply {
      setVideoRotation(orientation.degree)
      view.requestLayout()
    }
    if (!isInit) {
      launchOnMain {
        viewModel.setRtspOrientation(orientation)
      }
    }
  }

  /**
   * The render view's size as seen after rotation: width and height swap for 90 and 270 degrees. A
   * 1920×1080 view at 90 gives Size(1080, 1920).
   */
  private val videoRenderViewFitSize: Size
    get() {
      return binding.videoView.mRenderView.view.run {
            when (viewModel.fixRtspOrientation.degree) {
              90, 270 -> Size(height, width)
              else -> Size(width, height)
            }
          }
    }

  private fun showFrameRecordInterruptDialog(callback: () -> Unit) {
    launchOnMain {
      // Suspends until the user answers. Only confirmation stops the recording, as a user stop
      // with its duration check, and then runs the callback.
      val result = mHelper.showFrameRecordInterruptDialog(this@CameraParamControlActivity)
      when (result) {
        true -> {
          runOnMainImd {
            stopFrameRecord(true)
          }
          callback()
        }

        false -> {}
      }
    }
  }

  override fun onStart() {
    super.onStart()
  }

  override fun onResume() {
    super.onResume()
    refreshUpgradeBtnStateUi()
    // Coming back to the foreground cancels any pending one-minute teardown armed in onStop.
    stopRtspDisableDialogTimer()
  }

  override fun onStop() {
    super.onStop()
    startRtspDisableDialogTimer()
  }

  override fun onBackPressed() {
    // During recording, leaving needs confirmation. Otherwise an open colour picker is closed
    // first and the toning colour dialog reopened, and only a second press leaves the screen.
    if (isFrameRecording()) {
      showFrameRecordInterruptDialog { super.onBackPressed() }
    } else {
      when (viewModel.needShowColorPickUi.value) {
        true -> {
          viewModel.showColorPickUi(false)
          launchOnMain {
            viewModel.needShowToningColorDialog.emit(true)
          }
        }

        false -> super.onBackPressed()
      }
    }
  }

  override fun onDestroy() {
    // Teardown closes the dialogs, ends EventBus and the screen lock, stops playback (which also
    // stops and saves any recording), unregisters the forwarding observer, stops the record ticker
    // and releases the focus frame.
    showDialog(false, framePreviewLoadingDialog)
    setKeepScreenOn(false)
    EventBus.getDefault().unregister(this)
    showOtaUpgradingDialog(false)
    stopRtsp(false)
    deviceDataObserver?.let { viewModel.unregisterDeviceDataObserver(it) }
    startFrameRecordTimeCounting(false)
    DeviceControlActivity.destroy()
    handleFocusFrameController(false)
    super.onDestroy()
  }

  companion object {
    private const val IJK_TAG = "ijk_tag"
    /**
     * Delays in milliseconds: 3 s before each stream retry, 30 s loading timeout, and one minute
     * before a background disable dialog ends the stream.
     */
    private const val DELAY_TIME_RETRY_PLAY_RTSP = 3_000L
    private const val TIMEOUT_LOADING_FRAME_PREVIEW = 30_000L
    private const val TIMEOUT_RTSP_DISABLE_DIALOG = 1 * 60_000L
  }
}

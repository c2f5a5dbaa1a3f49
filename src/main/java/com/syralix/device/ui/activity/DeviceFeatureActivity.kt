/*
 * Shows the feature list for one device and starts the chosen feature. The device comes from the
 * launching intent or from the view model, and both onCreate and onNewIntent resolve it. When the
 * device is offline, the list is hidden and an offline layout and a reconnect button are shown
 * instead. Remote control and projection need feature authorisation through changeConnectFeature,
 * and a loading dialog stays up while it is pending. Each loading dialog is closed by a success
 * result, by its own callback, or by a matching AuthReject EventBus event. EventBus registration
 * and the data observer are set up once per instance or intent and released in onDestroy.
 */
package com.syralix.device.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.alibaba.android.arouter.launcher.ARouter
import com.telbetia.comm.wlan.data.Feature
import com.syralix.app.projection.ProjectionManager
import com.syralix.app.projection.enums.ProjectionType
import com.syralix.app.projection.event.ProjectionEvent
import com.syralix.common.base.BaseActivity
import com.syralix.common.extension.clearItemDecoration
import com.syralix.common.extension.setVisibleOrGone
import com.syralix.common.report.HAnalyticsReportUtils
import com.syralix.common.report.ReportConstant
import com.syralix.common.utils.ToastUtils
import com.syralix.controller.materialtransfer.ui.dialog.MaterialImportTypeDialog
import com.syralix.device.R
import com.syralix.device.data.enums.DeviceFeature
import com.syralix.device.databinding.ActivityDeviceFeatureBinding
import com.syralix.device.ui.adapter.DeviceFeatureListAdapter
import com.syralix.device.ui.helper.DeviceFeatureActivityHelper
import com.syralix.device.viewmodel.DeviceFeatureViewModel
import com.syralix.dialog.ui.LoadingDialog
import com.syralix.hdp.core.connect.data.enums.ConnectSource
import com.syralix.hdp.core.connect.data.option.DeviceConnectOption
import com.syralix.hdp.core.connect.service.DeviceForegroundService
import com.syralix.hdp.core.connect.ui.dialog.DeviceConnectDialog
import com.syralix.hdp.data.db.DeviceDataEvent
import com.syralix.hdp.data.db.DeviceDataObserver
import com.syralix.hdp.data.entity.DeviceDataEntity
import com.syralix.hdp.device.HollyDevice
import com.syralix.hdp.device.lan.event.LanDeviceEvent
import com.syralix.permission.HLPermissionManager
import com.syralix.permission.enums.HLPermissionHistory
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/Device/DeviceFeatureActivity")
class DeviceFeatureActivity :
    BaseActivity<ActivityDeviceFeatureBinding>(ActivityDeviceFeatureBinding::inflate),
    DeviceDataObserver {

    private val viewModel by viewModels<DeviceFeatureViewModel>()
    private var deviceDataObserver: DeviceDataObserver? = null


    /**
     * Refers to the helper object directly, so it supplies the list's layout manager and item
     * decoration without any state tied to this activity.
     */
    private val mHelper = DeviceFeatureActivityHelper
    /**
     * Created once per activity instance and reused when onNewIntent runs initView and initData
     * again.
     */
    private val deviceFeatureListAdapter = DeviceFeatureListAdapter()

    //遥控鉴权等待loading
    private val remoteControlAuthLoading by lazy {
        LoadingDialog(
            this,
            R.string.dialog_loading_wait_feature_auth,
            false,
            false,
            null,
            15000L,
            {
                // The final callback, passed alongside the 15000L value, hides the dialog it
                // receives and reports that starting remote control failed.
                showDialog(false, it)
                viewModel.showFeatureStartFailedToast(Feature.CONTROL)
            }
        )
    }


    //屏幕投屏鉴权等待loading
    private val screenProjectionAuthLoading by lazy {
        LoadingDialog(
            this,
            com.syralix.common.R.string.loading,
            false,
            false,
            null,
            15000L,
            {
                showDialog(false, it)
                // Only the screen variant also stops the screen service and stream before
                // reporting the failure.
                ProjectionManager.stopScreenServiceAndStream()
                viewModel.showFeatureStartFailedToast(Feature.PROJECTION)
            }
        )
    }

    //摄像头投屏鉴权等待loading
    private val cameraProjectionAuthLoading by lazy {
        LoadingDialog(
            this,
            com.syralix.common.R.string.loading,
            false,
            false,
            null,
            15000L,
            {
                // Same handling as the screen variant, except that no screen service or stream is
                // stopped.
                showDialog(false, it)
                viewModel.showFeatureStartFailedToast(Feature.PROJECTION)
            }
        )
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Registration happens before the device is resolved and is undone in onDestroy.
        // viewModel.hollyDevice is assigned before super.onCreate runs.
        EventBus.getDefault().register(this)
        initHollyDevice(intent)
        super.onCreate(savedInstanceState)
    }

    private fun initHollyDevice(intent: Intent?) {
        // A device from the intent is used only when it is present and not connected. In every
        // other case fromDisconnect is set to true and the view model's current device is used.
        // For example, a connected device in the extra is replaced by currentHollyDevice, and
        // fromDisconnect becomes true. This method sets the flag only to true, never to false.
        viewModel.hollyDevice = (
            if (intent != null) {
                val device = intent.getParcelableExtra<HollyDevice>("key_holly_device")
                if (device != null) {
                    device.takeIf { !it.isConnect } ?: run {
                        viewModel.setFromDisconnect(true)
                        viewModel.currentHollyDevice
                    }
                } else {
                    viewModel.setFromDisconnect(true)
                    viewModel.currentHollyDevice
                }
            } else {
                viewModel.setFromDisconnect(true)
                viewModel.currentHollyDevice
            }
        )

        requestNotificationForDeviceKeepAlive()
    }


    override fun initView() {
        Log.d(TAG, "initView: ")
        // Reading the three lazy properties in closeAllDialog creates every loading dialog here,
        // even if it is never shown.
        closeAllDialog()

        // 初始化设备名
        binding.tvDeviceName.run {
            text = viewModel.hollyDevice?.deviceName ?: ""
            setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                null,
                if (viewModel.isDeviceConnect()) {
                    ContextCompat.getDrawable(this@DeviceFeatureActivity, R.drawable.bg_device_is_connected)
                } else null,
                null
            )
        }

        // 设备断开连接时显示断开连接提示文字，其余设备功能View不可用
        // 设备连接时显示设备功能View
        binding.layoutDeviceIsOffline.setVisibleOrGone(!viewModel.isDeviceConnect())

        // Reads the offline layout's visibility set on the line above, so the banner is enabled
        // exactly when the device is connected.
        binding.ivBanner.isEnabled = !binding.layoutDeviceIsOffline.isVisible
        // The reconnect button needs both a disconnected device and the fromDisconnect flag set
        // while the device was resolved.
        binding.btnDeviceReconnect.setVisibleOrGone(!viewModel.isDeviceConnect() && viewModel.getFromDisconnect())
        binding.btnDeviceReconnect.setOnClickListener {
            Log.d(TAG, "initView: btnDeviceReconnect on click")
            reconnectDevice()
        }

        binding.rvDeviceFeature.run {
            adapter = deviceFeatureListAdapter
            layoutManager = mHelper.getDeviceFeatureListLayoutManager(this@DeviceFeatureActivity)
            // initView runs again from onNewIntent, so the old decorations are removed first.
            // Otherwise each new intent would add another one.
            clearItemDecoration()
            addItemDecoration(mHelper.getDeviceFeatureListItemDecoration())
            setVisibleOrGone(viewModel.isDeviceConnect())
        }

        binding.ivBack.setOnClickListener {
            onBackPressed()
        }

        // Passes the same parcelable key that initHollyDevice reads, together with the device
        // resolved for this screen.
        binding.ivMore.setOnClickListener {
            ARouter.getInstance().build("/Device/DeviceInfoActivity")
                .withParcelable("key_holly_device", viewModel.hollyDevice)
                .navigation()
        }
    }

    override fun initObserver() {
        Log.d(TAG, "initObserver: ")
        deviceFeatureListAdapter.onItemClick = { onDeviceFeatureListItemClick(it) }
    }

    override fun initData() {
        Log.d(TAG, "initData: ")
        // A fresh wrapper that forwards to this activity's own onDeviceDataChanged. The previous
        // wrapper is unregistered first, so repeated initData calls from onNewIntent keep exactly
        // one registration.
        val observer = object : DeviceDataObserver {
            override fun onDeviceDataChanged(event: DeviceDataEvent) {
                this@DeviceFeatureActivity.onDeviceDataChanged(event)
            }
        }
        deviceDataObserver?.let { viewModel.unregisterDeviceDataObserver(it) }
        viewModel.registerDeviceDataObserver(observer)
        deviceDataObserver = observer
        // A disconnected device gets an empty list, which matches the hidden RecyclerView in
        // initView.
        deviceFeatureListAdapter.updateData(
            data = if (viewModel.isDeviceConnect()) viewModel.getDeviceFeatureListData() else emptyList()
        )
    }

    override fun onDeviceDataChanged(event: DeviceDataEvent) {
        // Only name and upgrade-state changes are handled here. Every other entity type is
        // ignored.
        when (val data = event.new) {
            is DeviceDataEntity.System.DeviceName -> binding.tvDeviceName.text = data.name
            is DeviceDataEntity.Upgrade.DeviceUpgradeState -> {
                // The upgrade state first goes to the interface's default handling. A toast
                // follows only if the device is still connected.
                super.onDeviceDataChanged(event)
                if (viewModel.hollyDevice?.isConnect == true) {
                    // Success and failure each map to a toast string. Any other state gives null,
                    // so no toast is shown.
                    val toastResId = when {
                        data.state.isSuccess() -> R.string.toast_device_upgrade_success
                        data.state.isFailed() -> R.string.toast_device_upgrade_failed
                        else -> null
                    }
                    toastResId?.let {
                        // The toast is dropped while the activity is not resumed, not postponed.
                        if (isResume) {
                            ToastUtils.show(it)
                        }
                    }
                }

            }

            else -> {}
        }

    }

    override fun onNewIntent(intent: Intent) {
        // The device is re-resolved from the new intent and then the full view, observer and data
        // setup runs again.
        initHollyDevice(intent);
        super.onNewIntent(intent)
        initView()
        initObserver()
        initData()
    }

    private fun requestNotificationForDeviceKeepAlive() {
        launchOnMain {
            // Skips both the permission prompt and the foreground service when the device is not
            // connected.
            if (!viewModel.isDeviceConnect()) return@launchOnMain
            // The history flag is set before asking, so the user is prompted at most once even if
            // they deny. The service below starts whether or not notification permission was
            // granted.
            if (!HLPermissionManager.isGrantedNotification(this@DeviceFeatureActivity) && !HLPermissionHistory.NOTIFICATION_FOR_DEVICE_KEEP_ALIVE.get()) {
                HLPermissionHistory.NOTIFICATION_FOR_DEVICE_KEEP_ALIVE.set()
                HLPermissionManager.requestNotification(this@DeviceFeatureActivity)
            }
            DeviceForegroundService.start()
        }
    }


    private fun onDeviceFeatureListItemClick(deviceFeature: DeviceFeature) {
        Log.d(TAG, "onDeviceFeatureListItemClick: $deviceFeature")
        when (deviceFeature) {
            DeviceFeature.PARAM_ADJUST -> {
                ARouter.getInstance().build("/BleDeviceController/CameraParamControlActivity")
                    .navigation()
            }

            DeviceFeature.REMOTE_CONTROL -> {
                HAnalyticsReportUtils.report(ReportConstant.REMOTE_CONTROL)
                showDialog(true, remoteControlAuthLoading)
                //申请遥控鉴权
                launchOnMain {
                    // On success the loading dialog is closed and the remote control screen opens.
                    // On a non-success result the dialog stays open until its own callback or an
                    // AuthReject event for CONTROL closes it.
                    viewModel.changeConnectFeature(Feature.CONTROL).also {
                        if (it.isSuccess) {
                            showDialog(false, remoteControlAuthLoading)
                            ARouter.getInstance().build("/DevicesController/RemoteControlActivity")
                                .navigation()
                        }

                    }
                }
            }

            DeviceFeature.MATERIAL_IMPORT -> {
                MaterialImportTypeDialog().show(supportFragmentManager, "MaterialImportTypeDialog")
            }

            DeviceFeature.CAMERA_PROJECTION -> {
                HAnalyticsReportUtils.report(ReportConstant.CAMERA_PROJECTION)
                // This only starts the projection flow. Authorisation begins later, when a
                // HasProjectionPermission event reaches the second onMessageEvent.
                ProjectionManager.gotoProjection(this@DeviceFeatureActivity, ProjectionType.CAMERA)
            }

            DeviceFeature.SCREEN_PROJECTION -> {
                HAnalyticsReportUtils.report(ReportConstant.SCREEN_PROJECTION)
                ProjectionManager.gotoProjection(this@DeviceFeatureActivity, ProjectionType.SCREEN)
            }

            else -> {
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LanDeviceEvent){
        // Only auth rejections are handled. A rejection shows a toast only if the matching loading
        // dialog is open, so a rejection with no pending request is ignored.
        if (event is LanDeviceEvent.AuthReject){
            when(event.feature){
                Feature.CONTROL -> {
                    if (remoteControlAuthLoading.isShowing) {
                        showDialog(false, remoteControlAuthLoading)
                        ToastUtils.show(viewModel.getAuthRejectToastResId(event))
                    }
                }
                // A PROJECTION rejection does not say whether it is for camera or screen, so both
                // projection dialogs are checked and whichever is open is closed.
                Feature.PROJECTION -> {
                    if (cameraProjectionAuthLoading.isShowing) {
                        showDialog(false, cameraProjectionAuthLoading)
                        ToastUtils.show(viewModel.getAuthRejectToastResId(event))
                    }
                    if (screenProjectionAuthLoading.isShowing) {
                        showDialog(false, screenProjectionAuthLoading)
                        ToastUtils.show(viewModel.getAuthRejectToastResId(event))
                    }
                }

                else -> {}
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ProjectionEvent) {
        when (event) {
            is ProjectionEvent.HasProjectionPermission -> {
                // The when has no else branch, so it covers exactly the CAMERA and SCREEN types.
                // The chosen dialog is the one closed on success or by a rejection.
                val dialog = when (event.projectionType) {
                    ProjectionType.CAMERA -> cameraProjectionAuthLoading
                    ProjectionType.SCREEN -> screenProjectionAuthLoading
                }
                showDialog(true, dialog)
                //申请投屏鉴权
                launchOnMain {
                    viewModel.changeConnectFeature(Feature.PROJECTION).also {
                        if (it.isSuccess) {
                            val isSuccess = when (event.projectionType) {
                                ProjectionType.CAMERA -> {
                                    // Camera projection counts as started only when RTP parameters
                                    // are returned (a non-null result).
                                    ProjectionManager.requestRtpParams(event.projectionType) != null
                                }

                                ProjectionType.SCREEN -> {
                                    showDialog(false, dialog)
                                    ARouter.getInstance().build("/Projection/ScreenProjectionActivity").navigation()
                                    // Screen projection skips the RTP check. It closes its dialog,
                                    // opens its screen and leaves the coroutine early.
                                    return@launchOnMain
                                }
                            }
                            // Reached only for CAMERA after a successful auth result. The dialog
                            // is closed before either the failure toast or the navigation.
                            showDialog(false, dialog)
                            if (!isSuccess) {
                                viewModel.showFeatureStartFailedToast(Feature.PROJECTION)
                            } else {
                                ARouter.getInstance().build("/Projection/CameraProjectionActivity").navigation()
                            }
                        }

                    }
                }
            }

            else -> {}
        }

    }

    private fun reconnectDevice() {
        Log.d(TAG, "reconnectDevice: ")

        // Does nothing when no device was resolved. The device name is used as the fragment tag.
        viewModel.hollyDevice?.also {
            DeviceConnectDialog(
                DeviceConnectOption.Builder(it)
                    .setConnectSource(ConnectSource.USER_RETRY)
                    .build()
            ).also { dialog ->
                dialog.show(supportFragmentManager, it.deviceName)
            }
        }
    }


    private fun closeAllDialog() {
        Log.d(TAG, "closeAllDialog: ")
        listOf(remoteControlAuthLoading, cameraProjectionAuthLoading, screenProjectionAuthLoading).forEach {
            showDialog(false, it)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The view model is asked to disconnect before the default back handling finishes the
        // activity.
        viewModel.disconnectDeviceOnBackPressed()
        super.onBackPressed()
    }

    override fun onDestroy() {
        // Tears down in the reverse order of setup: open dialogs are closed, then EventBus and the
        // data observer are released.
        closeAllDialog()
        EventBus.getDefault().unregister(this)
        deviceDataObserver?.let { viewModel.unregisterDeviceDataObserver(it) }
        super.onDestroy()
    }

}

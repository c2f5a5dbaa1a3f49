/*
 * A full-screen loading dialog that takes one device from permission checks through an optional
 * server registration and an optional device-AP Wi-Fi join to a connection and device-data set-up.
 * It reports the outcome to the view model's success or failure handlers. The flow starts in
 * initData and passes through tryConnectDevice, then startConnect, then connectDevice or
 * requestDeviceRegister, and ends in doConnectDevice. The GPS, Bluetooth and Wi-Fi settings
 * launchers re-enter this chain when the user comes back. connectJob and timeoutJob share the
 * work: the timeout cancels the connect, and onDismiss cancels the timeout and the animator.
 * EventBus is registered in onShow and unregistered in onDismiss, and LAN status events reach the
 * screen through the view model's LiveData.
 */
package com.syralix.hdp.core.connect.ui.dialog

import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import com.blankj.utilcode.util.NetworkUtils
import com.hjq.permissions.OnPermissionPageCallback
import com.hjq.permissions.XXPermissions
import com.telbetia.comm.wlan.data.RejectReason
import com.syralix.common.base.BaseDialogFragment
import com.syralix.common.extension.setVisibleOrInvisible
import com.syralix.common.global.dispatchOnIo
import com.syralix.common.utils.ToastUtils
import com.syralix.hdp.R
import com.syralix.hdp.core.connect.data.option.DeviceConnectOption
import com.syralix.hdp.core.connect.viewmodel.DeviceConnectViewModel
import com.syralix.hdp.databinding.DialogDeviceConnectBinding
import com.syralix.hdp.device.HollyDevice
import com.syralix.hdp.device.lan.event.LanDeviceEvent
import com.syralix.http.HttpHandler
import com.valbeto.ap.ui.ApConnectManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DeviceConnectDialog(
    // The default only gives the fragment manager its no-argument constructor; a dialog it
    // re-creates closes in onCreate.
    private val option: DeviceConnectOption = DeviceConnectOption.Builder(HollyDevice()).build()
) : BaseDialogFragment<DialogDeviceConnectBinding>(
    DialogDeviceConnectBinding::inflate,
    false,
    false
) {
    companion object {
        /**
         * Overall limit in milliseconds for one connect attempt started by startConnect: 30000 ms
         * is 30 seconds, counted from startConnect, not from the first check.
         */
        private const val TIMEOUT_CONNECT = 30000L
    }

    /**
     * Scoped to this fragment, so the dialog's state and the LAN status LiveData go away with the
     * dialog.
     */
    internal val viewModel by viewModels<DeviceConnectViewModel>()

    /**
     * Registered in initObserver and used by the view model to open the Bluetooth settings; the
     * result callback checks Bluetooth again.
     */
    private var bleLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Passed to gotoOpenGPS from requestLocationPermission; on return, GPS being on restarts the
     * checks and GPS still off ends in failure.
     */
    private var gpsLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Given to gotoWifiSetting after the user agrees in the AP dialog; on return the device
     * connect is retried only if the AP is now joined.
     */
    private var wifiLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Holds whichever coroutine is doing the connect so a timeout or a LAN REJECT status can
     * cancel it.
     */
    private var connectJob: Job? = null
    /**
     * Started next to connectJob in startConnect and cancelled in onDismiss, so a dialog that
     * closes early never fires a late failure.
     */
    private var timeoutJob: Job? = null
    /**
     * Kept only so onDismiss can cancel the looping loading animation.
     */
    private var loadingAnimator: ObjectAnimator? = null

    internal val hollyDevice = option.hollyDevice

    /**
     * One-shot callback: invoked with true the first time the LAN status reaches ACTIVE, then
     * cleared so later ACTIVE values do not call it again.
     */
    internal var lanDeviceConnectRecord: ((Boolean) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created after a turn or a process restore: the option and the connect went with the
        // old instance, so this one closes.
        if (savedInstanceState != null) {
            dismiss()
            return
        }
        launchOnMain {
            // Reports the serial number and drops all current device connections, so the
            // connection opened by this dialog is the only one.
            viewModel.reportDeviceSn(hollyDevice)
            viewModel.disconnectAllHollyDevice()
        }
    }

    override fun configDialog(dialog: Dialog) {
    }

    override fun initView() {
        Log.d(TAG, "initView: $this")
        // Stores the animator while starting it so onDismiss can stop it.
        viewModel.getLoadingAnimator(binding.ivLoading).also { loadingAnimator = it }.start()
        // Starts with the registering text when registration comes first; requestDeviceRegister
        // and doConnectDevice later replace it as the steps advance.
        binding.tvLoading.text =
            if (option.needRegisterDevice) getString(R.string.loading_registering) else getString(
                R.string.loading_connecting
            )
        binding.root.setOnClickListener {
            // A tap on the dimmed background closes the dialog only when the loading layout is
            // hidden, so a running connect cannot be dismissed this way.
            if (binding.layoutLoading.visibility != View.VISIBLE) {
                dismiss()
            }
        }
    }

    override fun initObserver() {
        Log.d(TAG, "initObserver: $this")
        viewModel.lanDeviceConnectStatus.observe(viewLifecycleOwner) {
            // Status values are acted on only while the dialog is showing; values posted after it
            // closes are only logged.
            if (isShowing()) {
                when (it) {
                    0 -> {
                        Log.i(TAG, "lanDeviceConnectStatus: $it -> IDLE")
                    }

                    1 -> {
                        Log.i(TAG, "lanDeviceConnectStatus: $it -> CONNECTING")
                    }

                    9 -> {
                        Log.i(TAG, "lanDeviceConnectStatus: $it -> CONNECT_FAILED")
                    }

                    2 -> {
                        Log.i(TAG, "lanDeviceConnectStatus: $it -> CONNECTED")
                    }

                    6 -> {
                        Log.i(TAG, "lanDeviceConnectStatus: $it -> DISCONNECTED")
                        // A LAN disconnect closes the dialog without calling onFailure.
                        dismiss()
                    }

                    7 -> {
                        Log.i(TAG, "lanDeviceConnectStatus: $it -> REJECT")
                        // The device refused the session, so the running connect coroutine is
                        // cancelled and the reference cleared; the dialog stays until the timeout
                        // or another event closes it.
                        connectJob?.cancel().also { connectJob = null }
                    }

                    3 -> {
                        Log.i(TAG, "lanDeviceConnectStatus: $it -> WAIT_AUTH")
                    }

                    5 -> {
                        Log.i(TAG, "lanDeviceConnectStatus: $it -> UNAUTHORIZED")
                    }

                    4 -> {
                        Log.i(TAG, "lanDeviceConnectStatus: $it -> AUTHORIZED")
                    }

                    10 -> {
                        Log.i(TAG, "lanDeviceConnectStatus: $it -> ACTIVE")
                        lanDeviceConnectRecord?.invoke(true)
                        lanDeviceConnectRecord = null
                    }

                    11 -> {
                        Log.i(TAG, "lanDeviceConnectStatus: $it -> INACTIVE")
                    }
                }
            } else {
                Log.d(TAG, "lanDeviceConnectStatus: ${this::class.java.simpleName} is not showing")
            }
        }
        // Each launcher must be registered here, before the fragment starts, because
        // registerForActivityResult cannot be called later in the lifecycle.
        gpsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult())
        { result: ActivityResult? -> // gps is not open. goto setting and back to app
            if (viewModel.checkGPSIsOpen(requireContext())) { // gps is open
                // Re-runs the whole check chain, not just the GPS step, so the permission and
                // Bluetooth state are read again.
                tryConnectDevice()
            } else { // gps is not open
                onFailure("gps is not open")
            }
        }
        bleLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult())
        { result: ActivityResult? -> // back from ble setting
            val bleEnable = viewModel.isBleEnable()
            Log.d(TAG, "bleLauncher: $bleEnable")
            if (bleEnable) {
                tryConnectDevice()
            } else { // ble is not open
                onFailure("ble is not open")
            }
        }
        wifiLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult())
        { result: ActivityResult? -> // back from wifi setting
            if (ApConnectManager.isApConnected(requireContext()) == true) { // ap is connected
                // Goes straight to doConnectDevice, skipping registration and the AP preparation
                // already done, and stores the job so the timeout or REJECT can still cancel it.
                connectJob = launchOnMain { doConnectDevice() }
            } else { // ap is not connected
                onFailure("ap connect failure")
            }
        }
    }

    override fun initData() {
        Log.d(TAG, "initData: $this")
        // initData = true only on this first pass, which makes a missing permission show the
        // explanatory dialog; later passes request the permission directly.
        tryConnectDevice(initData = true)
    }

    override fun configWindow(window: Window) {
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * try to connect device
     * check every permission
     */
    private fun tryConnectDevice(initData: Boolean = false) {
        // Fixed order: permissions first, then Bluetooth, then the connect. Each settings or
        // permission step calls back into this method, so a user who fixes one thing is checked
        // again from the top.
        if (!viewModel.hasDeviceConnectPermission(requireContext())) { // no location permission
            showLocationPermissionDialog(initData)
        } else if (viewModel.checkNeedOpenBle(option)) { // check ble is open
            // The Bluetooth launcher callback resumes the chain or fails when the user returns.
            viewModel.enableBle(bleLauncher)
        } else {
            startConnect()
        }
    }

    /**
     * show LocationPermissionDialog
     */
    private fun showLocationPermissionDialog(initData: Boolean) {
        Log.d(TAG, "showLocationPermissionDialog: ")
        if (initData) {
            // Hides the loading layout and removes the dim so the child dialog is the only visible
            // prompt.
            showLoading(false)
            LocationPermissionDialog().apply {
                setOnNegativeBtnClickListener { dialog -> dialog.dismiss() }
                setOnPositiveBtnClickListener { dialog ->
                    dialog.dismiss()
                    requestLocationPermission()
                }
                // Cancelling the prompt ends the whole connect as a failure; the negative button
                // only closes the child dialog.
                setOnCancelListener { onFailure("LocationPermissionDialog is canceled") }
            }.show(childFragmentManager, hollyDevice.toString())
        } else {
            requestLocationPermission()
        }
    }

    /**
     * show ApConnectDialog
     */
    private fun showApConnectDialog(hollyDeviceSSID: String, hollyDevicePwd: String) {
        Log.d(TAG, "showApConnectDialog: ")
        showLoading(false)
        // The AP dialog result is awaited in a coroutine: true sends the user to the Wi-Fi
        // settings with the loading state back on, and any other result fails.
        launchOnMain {
            if (viewModel.showApConnectDialog(
                    childFragmentManager,
                    hollyDeviceSSID,
                    hollyDevicePwd
                )
            ) { // need connect ap
                showLoading(true)
                viewModel.gotoWifiSetting(wifiLauncher)
            } else { // not need connect ap
                onFailure("ApConnectDialog is canceled")
            }
        }
    }

    /**
     * Open GPS first, then request ble permission
     */
    private fun requestLocationPermission() {
        // GPS is checked before the Bluetooth permission; returning from GPS settings goes through
        // gpsLauncher back to tryConnectDevice.
        if (!viewModel.checkGPSIsOpen(requireContext())) { // gps is not open
            gpsLauncher?.let { viewModel.gotoOpenGPS(it) }
        } else if (!viewModel.checkBlePermissionGranted(requireContext())) {
            launchOnMain {
                val locationGranted = viewModel.requestBlePermission(requireContext())
                // null means the permission was permanently denied, so only the system permission
                // page can grant it; its callback restarts or fails the connect the same way a
                // normal grant or denial does.
                if (locationGranted == null) { // permanently denied
                    XXPermissions.startPermissionActivity(
                        requireActivity(),
                        viewModel.getBlePermission(), object : OnPermissionPageCallback {
                            override fun onGranted() {
                                tryConnectDevice()
                            }

                            override fun onDenied() {
                                onFailure("ble permission is not granted")
                            }
                        }
                    )
                } else if (locationGranted) {
                    tryConnectDevice()
                } else {
                    onFailure("ble permission is not granted")
                }
            }
        }
    }

    /**
     * start connect HollyDevice
     */
    private fun startConnect() {
        Log.d(TAG, "startConnect: ")
        showLoading(true)
        // Registration, when required, runs before the connect inside the same job, so a timeout
        // or REJECT cancels both.
        connectJob = launchOnMain {
            if (option.needRegisterDevice) {
                requestDeviceRegister()
            } else {
                connectDevice()
            }
        }
        // connect timeout
        timeoutJob = launchOnMain {
            // The wait happens on the IO dispatcher; after it, this coroutine resumes to cancel
            // the connect, drop all connections, reset the operator and data handler, and fail.
            // onDismiss cancels it first when the dialog closes in time.
            dispatchOnIo { delay(TIMEOUT_CONNECT) }
            Log.e(TAG, "timeoutJob: 连接超时")
            connectJob?.cancel().also { connectJob = null }
            viewModel.disconnectAllHollyDevice()
            viewModel.resetHollyOperator()
            viewModel.dataHandler.resetData()
            onFailure("dialog timeout")
        }
    }

    /**
     * 设备注册
     */
    private suspend fun requestDeviceRegister() {
        Log.d(TAG, "requestDeviceRegister: ")
        // 没网络了
        if (!NetworkUtils.isConnected()) {
            dismiss()
            ToastUtils.show(com.syralix.http.R.string.http_message_connect_error)
            return
        }
        val deviceSN = hollyDevice.deviceSN
        val response = viewModel.requestDeviceRegister(deviceSN)
        if (response.isSuccess) {
            response.data?.let {
                // Only a successful registerState lets the connect go on. The result is kept in
                // the view model so doConnectDevice can send it to the device once connected, and
                // onDismiss clears it.
                if (it.registerState.isSuccess) {
                    viewModel.updateDeviceRegisterResult()
                    binding.tvLoading.text = getString(R.string.loading_connecting)
                    connectDevice()
                } else {
                    dismiss()
                    option.onDeviceRegisterFailureCallback?.invoke()
                }
            }
        } else {
            dismiss()
            // Network and timeout errors go to the shared HTTP error handling; other server errors
            // count as a registration failure and use the option's callback.
            if (HttpHandler.isNetworkError(response.code) || HttpHandler.isTimeout(response.code)) {
                HttpHandler.handleError(response)
            } else {
                option.onDeviceRegisterFailureCallback?.invoke()
            }
        }
    }

    /**
     * connect
     */
    private suspend fun connectDevice() {
        Log.d(TAG, "connectDevice: ")
        // Devices that need their own AP need Wi-Fi on and a usable AP configuration; either check
        // failing closes the dialog with a specific toast instead of onFailure.
        if (viewModel.checkNeedConnectAp(option)) {
            if (!ApConnectManager.isWifiOpen(requireContext())) {
                dismiss()
                ToastUtils.show(R.string.toast_open_wifi)
                return
            }
            if (viewModel.isCauseErrorByDeviceAp(option)) {
                dismiss()
                ToastUtils.show(R.string.toast_qr_code_error_by_ssid)
                return
            }
            connectAp()
        } else {
            doConnectDevice()
        }
    }

    /**
     * connect Ap
     */
    private suspend fun connectAp() {
        Log.d(TAG, "connectAp: ")
        // prepareApProcess gives a Boolean and connectDeviceAp a nullable Boolean, so these two
        // steps lead to four outcomes: success, manual join through the AP dialog, silent close on
        // null, and failure when preparation fails.
        when (viewModel.prepareApProcess(
            hollyDevice.apSsid, hollyDevice.apPwd
        )) {
            true -> {
                when (viewModel.connectDeviceAp(requireContext())) {
                    // Connect device ap success. Continue to connect device
                    true -> {
                        doConnectDevice()
                    }

                    // Connect device ap failed. Show ap connect dialog
                    false -> do {
                        // The body runs once; it shows the manual AP dialog, whose result decides
                        // the next step.
                        showApConnectDialog(hollyDevice.apSsid, hollyDevice.apPwd)
                    } while (false)

                    // Dialog is canceled. Dismiss
                    null -> {
                        dismiss()
                    }
                }
            }

            // prepare failed. terminate
            false -> {
                onFailure("prepareApProcess failure")
            }
        }
    }

    /**
     * connect HollyDevice
     */
    private suspend fun doConnectDevice() {
        Log.d(TAG, "doConnectDevice: ")
        // Clears data from any earlier attempt before a new connection fills it.
        viewModel.dataHandler.resetData()
        when (connectHollyDevice(requireContext(), hollyDevice)) {
            // connect success
            true -> {
                // Marks the device connected and online, then installs its strategy and turns on
                // notifications before any data is read.
                hollyDevice.isConnect = true
                hollyDevice.online = true
                viewModel.setDeviceStrategy(hollyDevice)?.setNotify()
                binding.tvLoading.text = getString(R.string.loading_common)
                if (option.needRegisterDevice) { // 设备注册
                    val deviceRegisterResult = viewModel.deviceRegisterResult
                    // With registration, the stored result must be accepted by the device; a
                    // rejection closes the dialog and reports a registration failure instead of
                    // going on to data set-up.
                    if (deviceRegisterResult != null && !viewModel.setDeviceRegisterResult(
                            deviceRegisterResult
                        )
                    ) {
                        dismiss()
                        option.onDeviceRegisterFailureCallback?.invoke()
                        return
                    }
                }
                // Success depends on isDeviceDataInitSuccess, not on the returned list; the
                // history save runs on IO without holding up the dismiss and onSuccess that
                // follow.
                viewModel.initDeviceData().filterNotNull().also {
                    if (viewModel.isDeviceDataInitSuccess()) {
                        launchOnIo { DoConnectDeviceSaveHistory(this@DeviceConnectDialog).run() }
                        dismiss()
                        onSuccess()
                    } else {
                        Log.e(TAG, "connectDevice: 初始化参数失败")
                        onFailure("initDeviceData failure")
                    }
                }
            }

            // check fail. remind user and exit
            false -> {
                // LAN devices close quietly on a failed connect, since their failure already shows
                // up in the LAN status events; other devices go through onFailure.
                if (hollyDevice.deviceType.isLanDevice()) {
                    dismiss()
                } else {
                    onFailure("connectHollyDevice failure")
                }
            }
        }
    }

    /**
     * connect HollyDevice.
     *
     * @return true if success. false otherwise
     */
    private suspend fun connectHollyDevice(context: Context, hollyDevice: HollyDevice): Boolean {
        // Suspends on IO until ConnectHollyDeviceRoutine resumes the continuation it is given;
        // that value is the result, and cancelling connectJob cancels this wait.
        return dispatchOnIo {
            suspendCancellableCoroutine {
                launchOnIo { ConnectHollyDeviceRoutine(hollyDevice, this@DeviceConnectDialog, context, it).run() }
            }
        }
    }

    private fun onSuccess() {
        Log.d(TAG, "onSuccess: ")
        // With registration, a success toast is shown and the registration screen is finished
        // before the view model's general success handling.
        viewModel.reportConnectCount(hollyDevice)
        if (option.needRegisterDevice) {
            ToastUtils.show(R.string.toast_device_register_success)
            viewModel.finishDeviceRegisterActivity(activity)
        }
        viewModel.onSuccess(hollyDevice)
    }

    /**
     * Operation failure
     */
    private fun onFailure(msg: String = "") {
        // msg is only logged; every failure path takes the same dismiss followed by
        // viewModel.onFailure with the option.
        Log.d(TAG, "onFailure: msg = $msg, needRegisterDevice = ${option.needRegisterDevice}")
        dismiss()
        viewModel.onFailure(option)
    }

    private fun showLoading(show: Boolean) {
        Log.d(TAG, "showLoading: $show")
        binding.layoutLoading.setVisibleOrInvisible(show)
        // The dim follows the loading state: 0.6 while loading and none while a child dialog is
        // the focus.
        dialog?.window?.setDimAmount(if (show) 0.6f else 0f)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LanDeviceEvent) {
        when (event) {
            is LanDeviceEvent.ConnectStatus -> {
                // postValue hands the status to the observer in initObserver, which acts on it
                // only while the dialog is showing.
                viewModel.lanDeviceConnectStatus.postValue(event.data)
            }

            is LanDeviceEvent.AuthReject -> {
                when (event.reason) {
                    // Only MAX_CONNECTION closes the dialog with a toast; other reject reasons are
                    // ignored here.
                    RejectReason.MAX_CONNECTION -> {
                        ToastUtils.show(R.string.toast_control_and_projection_reject)
                        dismiss()
                    }

                    else -> {}
                }
            }

            else -> {}
        }
    }

    override fun onShow() {
        super.onShow()
        // Registered only once shown, which matches the unregister in onDismiss.
        EventBus.getDefault().register(this)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Cancelling the timeout here stops a dialog closed by success or failure from running the
        // timeout cleanup and a second onFailure later.
        timeoutJob?.cancel()
        timeoutJob = null
        loadingAnimator?.cancel().also { loadingAnimator = null }
        viewModel.deviceRegisterResult = null
        EventBus.getDefault().unregister(this)
    }
}

/*
 * Runs the device tab: it shows the saved devices next to what the scans find, a banner that
 * starts local and switches to cloud images when any arrive, and the dialogs for search, connect,
 * QR scan and welcome. BLE and LAN scans are coroutines held in scanJobs. They start on resume or
 * page select and are cancelled on pause or page unselect, and startScanLoops never runs two sets
 * at once. The BLE and network listeners live from onCreate to onDestroy. The view binding is only
 * valid between onCreateView and onDestroyView, so code that suspends reads it again afterwards.
 */
package com.syralix.device.ui.fragment

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.NetworkUtils
import com.syralix.common.ChildFragment
import com.syralix.common.activity.ConnectGuideActivity
import com.syralix.common.extension.setVisibleOrGone
import com.syralix.common.utils.ToastUtils
import com.syralix.common.utils.addStatusBarMargin
import com.syralix.device.R
import com.syralix.device.data.bean.HLQrCode
import com.syralix.device.databinding.FragmentDeviceBinding
import com.syralix.device.ui.adapter.MyDeviceListAdapter
import com.syralix.device.ui.dialog.DeviceSearchDialog
import com.syralix.device.ui.helper.DeviceFragmentHelper
import com.syralix.device.viewmodel.DeviceViewModel
import com.syralix.hdp.core.connect.data.enums.ConnectSource
import com.syralix.hdp.core.connect.data.option.DeviceConnectOption
import com.syralix.hdp.core.connect.ui.dialog.DeviceConnectDialog
import com.syralix.hdp.core.connect.ui.dialog.LocationPermissionDialog
import com.syralix.hdp.device.HollyDevice
import com.syralix.hdp.device.ble.listener.IBluetoothListener
import com.syralix.hdp.device.lan.listener.INetworkListener
import com.syralix.hui.app.dialog.BaseDialog
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The device tab: my devices (history, matched against the scan results), the banner, and the
 * search dialog listing newly found devices. BLE and LAN scans loop while the page is resumed.
 */
@AndroidEntryPoint(ChildFragment::class)
class DeviceFragment : Hilt_DeviceFragment(), IBluetoothListener, INetworkListener {
    companion object {
        private const val TAG = "DeviceFragment"
        /**
         * Preferences file and key for the welcome dialog flag. Only the two button handlers in
         * showWelcomeUseDialog write true, and after that the dialog never opens again.
         */
        private const val SP_NAME = "device_fragment"
        private const val KEY_WELCOME_SHOWN = "welcome_use_shown"

        /** The key the QR scanner returns its text under (CameraScan.SCAN_RESULT). */
        private const val KEY_SCAN_RESULT = "SCAN_RESULT"
    }

    /** Shared with DeviceSearchDialog through the host activity. */
    val viewModel: DeviceViewModel by createViewModelLazy(
        DeviceViewModel::class, ActivityStoreProducer(this),
        ActivityCreationExtrasProducer(null, this), ActivityViewModelFactoryProducer(this)
    )

    /**
     * A stateless object; its decorations are single shared instances.
     */
    val mHelper = DeviceFragmentHelper

    /**
     * Null before onCreateView and after onDestroyView, so coroutines started from the view must
     * handle null.
     */
    private var binding: FragmentDeviceBinding? = null
    /**
     * Outlives the view. Its itemCount of zero tells updateMyDeviceList that nothing has loaded
     * yet, so a recreated view keeps the old rows.
     */
    private val myDeviceListAdapter = MyDeviceListAdapter()
    /**
     * Registered in onCreate and unregistered in onDestroy, so it lasts as long as the fragment,
     * not the view.
     */
    private var bleReceiver: BroadcastReceiver? = null
    private var netListener: NetworkUtils.OnNetworkStatusChangedListener? = null
    /**
     * The three scan coroutines started together. If any is still active, startScanLoops returns
     * without launching more.
     */
    private var scanJobs: List<Job> = emptyList()
    /**
     * Registered in onCreate because the activity result API requires registration before the
     * fragment starts.
     */
    private var qrCodeLauncher: ActivityResultLauncher<Intent>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        qrCodeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Only a RESULT_OK return is handled. The text may be null if the intent or the extra
            // is missing.
            if (it.resultCode == Activity.RESULT_OK) onQrCodeScanned(it.data?.getStringExtra(KEY_SCAN_RESULT))
        }
        bleReceiver = viewModel.registerBleObserver(requireContext(), this)
        netListener = viewModel.registerNetObserver(this)
        // Runs in onCreate, where requireContext is valid because the fragment is attached.
        showWelcomeUseDialog()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentDeviceBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.titleBar.addStatusBarMargin()
        with(binding.rvMyDevice) {
            adapter = myDeviceListAdapter
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(mHelper.myDeviceListItemDecoration)
        }
        // Rows of this list are saved devices, so isMyDevice is true and a connect uses
        // ConnectSource.HISTORY.
        myDeviceListAdapter.onDeviceListItemClick = { device, isOnline, isConnected ->
            onDeviceListItemClick(device, isOnline, isConnected, true)
        }
        binding.ivAddDevice.setOnClickListener { showDeviceSearchDialog() }
        binding.addDeviceLayout.setOnClickListener { showDeviceSearchDialog() }
        binding.ivScanQrCode.setOnClickListener { startQrCodeScanner() }
        // Stays hidden until updateMyDeviceList knows whether there are saved devices.
        binding.myDeviceContainer.setVisibleOrGone(false)
        initObserver(binding)
        // Local banners until the cloud answers; an empty answer keeps them.
        DeviceFragmentBannerUpdate(emptyList(), this, true, binding).invoke()
        // Runs in the view's scope, so it is cancelled if the view is destroyed before the cloud
        // answers.
        viewLifecycleOwner.lifecycleScope.launch {
            // A thrown error counts as an empty list, so the local banners stay.
            val list = runCatching { viewModel.getCloudBannerList() }.getOrDefault(emptyList())
            if (list.isNotEmpty()) DeviceFragmentBannerUpdate(list, this@DeviceFragment, false, binding).invoke()
        }
        return binding.root
    }

    private fun initObserver(binding: FragmentDeviceBinding) {
        // Each refresh signal starts its own update.
        viewModel.needRefreshListView.observe(viewLifecycleOwner, DeviceFragmentObserverAdapter {
            viewLifecycleOwner.lifecycleScope.launch { updateMyDeviceList() }
        })
        // The first device found while the history is empty opens the search dialog, once.
        viewModel.showDeviceSearchDialog.observe(viewLifecycleOwner, DeviceFragmentObserverAdapter {
            // Needs the page to be resumed. hasShowDeviceSearchDialog lives in the activity-scoped
            // view model and is set by showDeviceSearchDialog, so the dialog opens at most once.
            if (it == true && viewModel.hasShowDeviceSearchDialog.value != true && isResumed) {
                showDeviceSearchDialog()
            }
        })
    }

    override fun onStart() {
        super.onStart()
        viewLifecycleOwner.lifecycleScope.launch { updateDeviceListOnStart() }
    }

    override fun onResume() {
        super.onResume()
        // Scans run only while the fragment is resumed.
        startScanLoops()
    }

    override fun onPause() {
        super.onPause()
        stopScanLoops()
    }

    /**
     * The pager can select a page that is not resumed yet, and onResume then starts the scans. If
     * the page is already resumed, the active-job guard makes a second call harmless.
     */
    override fun onPageSelected() {
        if (isResumed) startScanLoops()
    }

    /** A page the pager holds but never attached (after a recreate) has no scans to stop. */
    override fun onPageUnSelected() {
        if (isAdded) stopScanLoops()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views. The fragment itself may live on in the pager.
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Uses the same context that registered the receiver. Nothing is unregistered when there
        // is no context.
        context?.let { viewModel.unregisterBleObserver(it, bleReceiver) }
        viewModel.unregisterNetObserver(netListener)
    }

    private fun startScanLoops() {
        // For example, onResume followed by onPageSelected: the second call finds active jobs and
        // returns.
        if (scanJobs.any { it.isActive }) return
        Log.d(TAG, "startScanLoops: ")
        // Launched in the fragment's scope, not the view's, so they stop only through
        // stopScanLoops or when the fragment is destroyed.
        scanJobs = listOf(
            lifecycleScope.launch { startBleSearchLoop(this@DeviceFragment) },
            lifecycleScope.launch { startLanSearchLoop(this@DeviceFragment) },
            lifecycleScope.launch { logScanLoopEnd(this@DeviceFragment) }
        )
    }

    private fun stopScanLoops() {
        Log.d(TAG, "stopScanLoops: ")
        scanJobs.forEach { it.cancel() }
        // Emptied so that the next startScanLoops launches a new set.
        scanJobs = emptyList()
        viewModel.stopScanBleDevice()
        // The LAN stop suspends, so it runs in its own coroutine and is not awaited.
        lifecycleScope.launch { viewModel.stopScanLanDevice() }
    }

    /**
     * Reloads the history the first time, then merges in the scan results; an empty history shows
     * the add-device card instead of the list.
     */
    suspend fun updateMyDeviceList() {
        // Without a context the update is skipped.
        val context = context ?: return
        // For example, with an empty adapter the flag is true and the history is reloaded; once
        // rows show, it is false. If the history is empty, the adapter stays empty and every call
        // passes true.
        val list = viewModel.updateMyDeviceList(context, myDeviceListAdapter.itemCount == 0)
        // Read again after the suspend, because the view may have been destroyed while waiting.
        val binding = binding ?: return
        // toList gives the adapter its own list, separate from the view model's.
        myDeviceListAdapter.updateData(list.toList())
        // Exactly one of the list and the add-device card is visible.
        binding.myDeviceContainer.setVisibleOrGone(list.isNotEmpty())
        binding.addDeviceLayout.setVisibleOrGone(list.isEmpty())
    }

    /**
     * An offline device can't be opened. A device that is still connected opens its feature page;
     * any other goes through the connect dialog, which opens the page on success.
     */
    fun onDeviceListItemClick(hollyDevice: HollyDevice, isDeviceOnline: Boolean, isConnected: Boolean, isMyDevice: Boolean) {
        Log.d(TAG, "onDeviceListItemClick: $hollyDevice, online = $isDeviceOnline, connected = $isConnected, mine = $isMyDevice")
        if (!isDeviceOnline) {
            ToastUtils.show(R.string.device_is_offline)
            return
        }
        // Recorded before either path, so the view model knows the last tapped device.
        viewModel.lastConnectDevice = hollyDevice
        // The caller's flag alone is not enough. The view model must still see the device as
        // connected, or the connect dialog opens instead.
        if (isConnected && viewModel.isHollyDeviceConnected(hollyDevice)) {
            ARouter.getInstance().build("/Device/DeviceFeatureActivity")
                .withParcelable("key_holly_device", hollyDevice).navigation()
            return
        }
        // Taps from the search dialog pass false and are marked BROADCAST.
        showDeviceConnectDialog(hollyDevice, if (isMyDevice) ConnectSource.HISTORY else ConnectSource.BROADCAST)
    }

    private fun showDeviceConnectDialog(hollyDevice: HollyDevice, source: ConnectSource) {
        // The serial number is the fragment tag.
        DeviceConnectDialog(DeviceConnectOption.Builder(hollyDevice).setConnectSource(source).build())
            .show(childFragmentManager, hollyDevice.deviceSN)
    }

    fun showDeviceSearchDialog() {
        // Set before showing, so the observer in initObserver cannot open a second copy.
        viewModel.hasShowDeviceSearchDialog.value = true
        DeviceSearchDialog().apply {
            onDeviceListItemClickListener = DeviceSearchItemClickListener(this@DeviceFragment)
        }.show(childFragmentManager, "DeviceSearchDialog")
        // The permission dialog goes on top of the search dialog when the BLE permission is
        // missing.
        if (!viewModel.checkBlePermissionGranted(requireContext())) showLocationPermissionDialog()
    }

    private fun showLocationPermissionDialog() {
        val dialog = LocationPermissionDialog()
        dialog.setOnPositiveBtnClickListener(LocationPermissionDismissAction(dialog, this))
            .setOnNegativeBtnClickListener(LocationPermissionCancelAction(dialog))
            .show(childFragmentManager, "LocationPermissionDialog")
    }

    /** Asks for the scan permissions; a grant restarts the scans. */
    fun startCheckScanPermission() {
        // Returns at once when the permission is already granted.
        if (viewModel.checkBlePermissionGranted(requireContext())) return
        lifecycleScope.launch {
            // The result is compared with true, so null or false does nothing.
            if (viewModel.requestBlePermission(requireActivity()) == true) onBlePermissionGranted()
        }
    }

    private fun startQrCodeScanner() {
        val postcard = ARouter.getInstance().build("/QrCodeScanner/QrCodeScannerLiteActivity")
        // Resolves the route so that postcard.destination holds the activity class. An explicit
        // intent can then go through the launcher and return its result to onCreate's callback.
        LogisticsCenter.completion(postcard)
        qrCodeLauncher?.launch(Intent(requireContext(), postcard.destination))
    }

    /**
     * A device code that says it is unregistered goes to the register page; any other device code
     * is connected to directly.
     */
    fun onQrCodeScanned(text: String?) {
        // Stops quietly when the text does not parse into a device.
        val device = HLQrCode.parseHollyUri(text)?.parseToHollyDevice() ?: return
        // For example, a registered device opens the connect dialog marked QR_CODE, and an
        // unregistered one opens the register page.
        if (device.registerState.isRegistered) {
            showDeviceConnectDialog(device, ConnectSource.QR_CODE)
        } else {
            ARouter.getInstance().build("/Device/DeviceRegisterActivity")
                .withParcelable("key_holly_device", device).navigation()
        }
    }

    private fun showWelcomeUseDialog(onStartUse: () -> Unit = WelcomeUseDialogCallback()) {
        val sp = requireContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        // Once either button has saved the flag, later calls return at once.
        if (sp.getBoolean(KEY_WELCOME_SHOWN, false)) return
        val dialog = BaseDialog(requireContext())
        dialog.setTitle(R.string.dialog_welcome_use_title)
        dialog.setMessage(R.string.dialog_welcome_use_message)
        // The negative button records the flag and continues to onStartUse.
        dialog.setNegativeButton(R.string.dialog_welcome_use_negative) {
            dialog.dismiss()
            // apply writes in the background, but later reads in this process already see true.
            sp.edit().putBoolean(KEY_WELCOME_SHOWN, true).apply()
            onStartUse()
        }
        // The positive button records the flag and opens the connect guide instead of calling
        // onStartUse.
        dialog.setPositiveButton(R.string.dialog_welcome_use_positive) {
            dialog.dismiss()
            sp.edit().putBoolean(KEY_WELCOME_SHOWN, true).apply()
            ActivityUtils.startActivity(ConnectGuideActivity::class.java)
        }
        dialog.show()
    }

    override fun onBleStateChange(isEnable: Boolean) {
        context?.let { viewModel.onBleStateChange(it, isEnable) }
    }

    override fun onBleBondChange(isBond: Boolean) {
        // Bond changes are only logged.
        Log.d(TAG, "onBleBondChange: $isBond")
    }

    override fun onBlePermissionGranted() {
        // A granted permission is handled like BLE turning on, which lets the view model resume
        // BLE work.
        context?.let { viewModel.onBleStateChange(it, true) }
    }

    override fun onNetStateChange(isEnable: Boolean) {
        context?.let { viewModel.onNetStateChange(it, isEnable) }
    }
}

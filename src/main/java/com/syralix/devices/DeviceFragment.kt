/*
 * Runs device discovery over the local network and Bluetooth, shows what it finds, and opens a
 * detail screen when an item is tapped, asking for the serial number first in some cases.
 * onCreateView builds the view model, the binding and DeviceListManager, then posts uiInitialized.
 * The uiInitialized observer starts the search if the fragment is resumed; otherwise it sets
 * needReSearch, which onResume uses later. lanCallback and scanCallback update searchLifeCycle and
 * send WHAT_SEARCH_DEVICE_CHANGE to workerHandler on the main looper. That handler refreshes the
 * list and, once every search has ended, calls onSearchEnd, which schedules a retry after 30
 * seconds. searchDeviceTypeList decides which transports run, and EventBus messages drive item
 * taps, QR results and switching between device types.
 */
package com.syralix.devices

import android.app.Activity
import android.bluetooth.BluetoothManager
import android.content.Context
import android.graphics.Color
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView

import androidx.lifecycle.ViewModelProvider

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.Utils
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.syralix.ble.BleClientManager
import com.syralix.ble.model.BleSnDevice
import com.syralix.ble.scan.BleScanListener
import com.syralix.common.activity.ConnectGuideActivity
import com.syralix.common.listener.IDevice
import com.syralix.common.report.HAnalyticsReportUtils
import com.syralix.common.thread.ui
import com.syralix.common.utils.FlavorUtil
import com.syralix.common.utils.GpsUtil
import com.syralix.common.utils.addStatusBarMargin
import com.syralix.common.utils.dpToPx
import com.syralix.common.utils.expendTouchArea
import com.syralix.communication.connection.LanDeviceInfo
import com.syralix.communication.core.IWorker
import com.syralix.devices.databinding.FragmentHomeBinding
import com.syralix.devices.detail.DeviceDetailActivity
import com.syralix.devices.event.MessageEvent
import com.syralix.devices.list.DeviceListManager
import com.syralix.devices.list.ItemBleSnDevice
import com.syralix.devices.list.ItemLanDevice
import com.syralix.devices.listener.IBluetoothListener
import com.syralix.devices.listener.IWifiStatusListener
import com.syralix.devices.scan.SearchLifeCycle
import com.syralix.devices.scan.guide.SearchGuideActivity
import com.syralix.devices.utils.BleUtils
import com.syralix.hlog.HLog
import com.syralix.hui.app.dialog.BaseDialog
import com.syralix.protocol.device.DeviceType
import com.syralix.protocol.device.bleDeviceType
import com.syralix.protocol.device.isValidWlanDevice
import com.syralix.protocol.device.MomaDevice
import com.syralix.protocol.device.wlanDeviceType
import com.syralix.room.ConnectDeviceEntity
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.dialogs.PopTip
import com.kongzue.dialogx.interfaces.OnBindView
import com.kongzue.dialogx.util.TextInfo

import dagger.hilt.android.AndroidEntryPoint

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Job

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements IBluetoothListener and IWifiStatusListener so that adapter, Wi-Fi, bond and
 * permission changes restart the search while the fragment is resumed. When it is not resumed,
 * they only set needReSearch.
 */
@AndroidEntryPoint(BaseFragment::class)
class DeviceFragment : Hilt_DeviceFragment(), IBluetoothListener, IWifiStatusListener {
    companion object {
        private const val TAG = "DeviceFragment"
        /**
         * Message code for every search-state change. workerHandler handles only this code.
         */
        private const val WHAT_SEARCH_DEVICE_CHANGE = 88
        /**
         * Set as arg2 on messages sent for a single found device, as opposed to a finished or
         * failed search.
         */
        private const val ARG2_SCANNING = 1
    }

    private var connectJob:Job? = null

    private var binding: FragmentHomeBinding? = null

    private var bluetoothManager: BluetoothManager? = null

    /**
     * Shared with DeviceListManager. It records whether the Bluetooth and LAN searches are
     * running, whether all of them have ended, and whether the search was stopped on purpose.
     */
    private val searchLifeCycle = SearchLifeCycle()

    /**
     * Acquired in onCreate and released in onDestroy, so the Wi-Fi interface keeps receiving
     * multicast packets for as long as the fragment exists.
     */
    private var multicastLock: WifiManager.MulticastLock? = null

    //需要重新搜索
    private var needReSearch = false

    /**
     * A mutable copy, so that searchBleDevice and searchLanDevice can narrow it to one type
     * without changing DeviceInit's list. searchAllDevice refills it from DeviceInit.
     */
    private val searchDeviceTypeList = DeviceInit.searchDeviceTypeList.toMutableList()

    private var deviceListManager: DeviceListManager? = null

    /**
     * Set when any IDevice activity is created while this fragment exists. The next onResume then
     * runs a fresh search.
     */
    private var isFromOtherPage = false

    private var deviceViewModel: DeviceViewModel? = null

    /**
     * Assigned in onCreate and removed in onDestroy, so both calls must stay in the same lifecycle
     * pair.
     */
    private lateinit var activityLifecycleCallbacks: Utils.ActivityLifecycleCallbacks

    //Rxjava Job 超时计时
    private var autoScanDisposed: Disposable? = null

    private var autoShowDeviceListDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any view exists. It reads the preference flag and can show the notice dialog
        // on the hosting activity.
        showUsingNoticeDialog()
        bluetoothManager = context?.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
        EventBus.getDefault().register(this)
        // Clears Bluetooth results left over from an earlier scan so they do not appear in this
        // fragment's list.
        BleClientManager.clearScanDeviceList()
        activityLifecycleCallbacks = object : Utils.ActivityLifecycleCallbacks() {
            override fun onActivityCreated(activity: Activity) {
                Log.d(TAG, "onActivityCreated: activity = $activity")
                if (activity is IDevice) {
                    isFromOtherPage = true
                }
            }
        }
        ActivityUtils.addActivityLifecycleCallbacks(activityLifecycleCallbacks)
        initMulticast()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        ActivityUtils.removeActivityLifecycleCallbacks(activityLifecycleCallbacks)
        binding?.searchDevice?.onDestroy()
        // Drops queued WHAT_SEARCH_DEVICE_CHANGE messages so the handler does not touch the
        // binding or list after destruction.
        workerHandler.removeCallbacksAndMessages(null)
        if (autoScanDisposed?.isDisposed == false) {
            autoScanDisposed?.dispose()
        }
        if (autoShowDeviceListDisposable?.isDisposed == false) {
            autoShowDeviceListDisposable?.dispose()
        }
        deviceListManager?.clearData()
        multicastLock?.release()
    }

    override fun onResume() {
        super.onResume()
        //从非该Fragment的页面返回时，重新搜索
        if (deviceViewModel?.uiInitialized?.value == true && needReSearch) {
            needReSearch = false
            isFromOtherPage = false
            researchDevice()
        } else if (deviceViewModel?.uiInitialized?.value == true && isFromOtherPage) {
            needReSearch = false
            isFromOtherPage = false
            researchDevice()
        }
        // fromQrCodeText is filled by EVENT_KEY_QRCODE_RESULT while the scanner is on top. It is
        // compared with the sn that gotoDetail stored; a match opens momaDevice's detail. It is
        // then set to null, so each scan result is checked only once.
        if (!fromQrCodeText.isNullOrEmpty()) {
            if (deviceViewModel?.compareSn(sn, fromQrCodeText) == true) {
                gotoDetailInner(momaDevice)
            } else {
                PopTip.show(R.string.device_input_error)
            }
            fromQrCodeText = null
        }
    }

    /**
     * momaDevice and sn keep the last tapped device and its serial number, so the QR check in
     * onResume can finish the navigation started in gotoDetail.
     */
    private var momaDevice: MomaDevice? = null
    private var fromQrCodeText: String? = null
    private var sn: String = ""
    /**
     * Starts a search only after the UI is initialized. onPageUnSelected and onStop stop it again,
     * so scanning runs only while this page is selected and visible.
     */
    override fun onPageSelected() {
        super.onPageSelected()

        if (deviceViewModel?.uiInitialized?.value == true) {
            searchDeviceStart()
        }
    }

    override fun onPageUnSelected() {
        super.onPageUnSelected()
        searchDeviceStop()
    }

    override fun onStop() {
        super.onStop()
        searchDeviceStop()
    }

    /**
     * Creates the multicast lock under the tag "multicast_lock" and acquires it immediately.
     */
    private fun initMulticast() {
        val wifi =
            context?.getSystemService(Context.WIFI_SERVICE) as WifiManager
        multicastLock = wifi.createMulticastLock("multicast_lock")
        multicastLock?.acquire()
    }

    /**
     * Clears all earlier results, then starts each transport that searchDeviceTypeList needs and
     * whose conditions hold. realSearch records whether at least one started. Only researchDevice
     * passes needBleToast as true, so only that path posts a permission request when permission is
     * missing.
     */
    private fun searchDeviceStart(
        needBleToast: Boolean = false,
    ) {
        deviceViewModel?.clearSearchedDevices()
        BleClientManager.clearScanDeviceList()
        deviceListManager?.clearData()
        deviceListManager?.updateData()
        searchLifeCycle.searchStatInit()
        binding?.scanning?.setText(R.string.scanning_string)
        var realSearch = false
        //兼容国内版本支持近场搜索
        var blePermission = true
        // In the inland flavor, LAN discovery for C4701 needs only a Wi-Fi connection. Bluetooth
        // scanning needs the adapter on, location on and the Bluetooth permission; if any of these
        // is missing, the scan is cancelled instead.
        if (FlavorUtil.isInland()) {
            var searchList =
                searchDeviceTypeList.filter { it == DeviceType.C4701 }
            if (searchList.isNotEmpty()) {
                val deviceType = searchList.toMutableList()
                if (NetworkUtils.isWifiConnected()) {
                    // Cancels any discovery already running for the same types before starting a
                    // new one, so only one discovery per type is active.
                    lanSearchStop(deviceType)
                    searchLifeCycle.lanSearch(true)
                    deviceViewModel?.discoverDevice(lanCallback, deviceType)
                    HLog.w(
                        TAG,
                        "searchDeviceStart wifi,device type: $deviceType"
                    )
                    realSearch = true
                } else {
                    HLog.w(TAG, "searchDeviceStart wifi,no net")
                    lanSearchStop(deviceType)
                }
            }
            searchList = searchDeviceTypeList.filter { bleDeviceType.contains(it) }
            if (searchList.isNotEmpty()) {
                val deviceType = searchList.toMutableList()
                val gpsOpen = GpsUtil.isOpen(requireContext())
                Log.d(TAG, "searchDeviceStart: gpsOpen = $gpsOpen")
                blePermission = BleUtils.hasBlePermission(context)
                val bluetooth = bluetoothManager?.adapter?.isEnabled == true
                if (bluetooth && gpsOpen && blePermission) {
                    // Cancels a running scan first, so that scan(scanCallback) starts a new one.
                    BleClientManager.cancelScan()
                    searchLifeCycle.bleSearch(true)
                    BleClientManager.scan(scanCallback)
                    HLog.w(
                        TAG,
                        "searchDeviceStart ble,device type: $deviceType"
                    )
                    realSearch = true
                } else {
                    HLog.w(
                        TAG,
                        "searchDeviceStart ble,bluetooth=${bluetoothManager?.adapter?.isEnabled},gpsOpen=$gpsOpen"
                    )
                    BleClientManager.cancelScan()
                }
            }
        }

        // Unlike the inland LAN branch, WLAN types also need location on and the Bluetooth
        // permission. blePermission is set again here by the same check.
        var wlanSearchList =
            searchDeviceTypeList.filter { wlanDeviceType.contains(it) }
        if (wlanSearchList.isNotEmpty()) {
            val momaList = wlanSearchList.toMutableList()
            val gpsOpen = GpsUtil.isOpen(requireContext())
            blePermission = BleUtils.hasBlePermission(context)
            if (NetworkUtils.isWifiConnected() && gpsOpen && blePermission) {
                lanSearchStop(momaList)
                searchLifeCycle.lanSearch(true)
                deviceViewModel?.discoverDevice(lanCallback, momaList)
                HLog.w(
                    TAG,
                    "searchDeviceStart wifi,device type: $momaList"
                )
                realSearch = true
            } else {
                HLog.w(TAG, "searchDeviceStart wifi,no net")
                lanSearchStop(momaList)
            }
        }
        // Example: researchDevice is called with Wi-Fi connected but the Bluetooth permission
        // denied. The WLAN branch does not start, and this posts EVENT_KEY_REQUEST_PERMISSION.
        if (!blePermission && needBleToast) {
            // 请求蓝牙权限
            EventBus.getDefault().post(MessageEvent(MessageEvent.EVENT_KEY_REQUEST_PERMISSION))
        }
        // The active-stop flag is cleared only when something really started, so the 30-second
        // retry in onSearchEnd can fire again. If nothing started, for example only C4701 is
        // listed and Wi-Fi is off, the search view is disabled and searching is set to false.
        if (realSearch) {
            HLog.w(
                TAG,
                "searchDeviceStart real search!!! ${searchDeviceTypeList.size}"
            )
            searchLifeCycle.setSearchDeviceActiveStop(false)
            deviceViewModel?.searching?.postValue(true)
            binding?.showScanning = true
            binding?.searchDevice?.enableChange(true)
            binding?.searchDevice?.onStart()
        } else {
            deviceViewModel?.searching?.postValue(false)
            binding?.showScanning = false
            binding?.searchDevice?.enableChange(false)
        }
    }

    //停止蓝牙、局域网搜索
    private fun searchDeviceStop() {
        // Marks the stop as deliberate. The timer in onSearchEnd checks this flag and then does
        // not restart the search.
        searchLifeCycle.setSearchDeviceActiveStop(true)
        binding?.showScanning = false
        BleClientManager.cancelScan()
        // Cancels LAN discovery for every type in the current list, not just one transport.
        lanSearchStop(searchDeviceTypeList)
        searchDeviceStopUi()
    }

    private fun lanSearchStop(deviceType: MutableList<DeviceType>) {
        deviceViewModel?.cancelDiscover(deviceType)
        searchLifeCycle.lanSearch(false)
        // Hides the guide button that onSearchEnd may have shown.
        binding?.endScanToGuide?.visibility = View.GONE
    }

    //界面效果关闭
    private fun searchDeviceStopUi() {
        // The scanning indicator is cleared only once the device list is showing; otherwise it
        // stays. searching is always posted as false.
        binding?.searchDevice?.onStop()
        if (binding?.showDeviceList == true) {
            binding?.showScanning = false
        }
        deviceViewModel?.searching?.postValue(false)
    }

    /**
     * Called from workerHandler when searchLifeCycle reports that every search has ended. If no
     * list is showing, it switches to the nothing-found text and shows a button that opens
     * ConnectGuideActivity. It then schedules a retry after 30 seconds.
     */
    private fun onSearchEnd() {
        searchDeviceStopUi()
        if (binding?.showDeviceList != true) {
            binding?.scanning?.setText(R.string.scanning_string_nothing)
            binding?.endScanToGuide?.visibility = View.VISIBLE
            binding?.endScanToGuide?.setOnClickListener {
                ActivityUtils.startActivity(ConnectGuideActivity::class.java)
            }
        }
        // 重新开始搜索
        if (autoScanDisposed?.isDisposed == false) {
            autoScanDisposed?.dispose()
        }
        // When the timer fires on the main thread: a deliberate stop hides the guide button and
        // ends there. A Bluetooth connection or any connected device means no new search.
        // Otherwise researchDevice runs. Example: nothing is found and nothing is connected, so a
        // new search starts 30 seconds after each search ends, until a stop or a connection.
        autoScanDisposed = Observable.timer(30 * 1000L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread()).subscribe {
                if (searchLifeCycle.getSearchDeviceActiveStop()) {
                    HLog.i(
                        TAG, "Observable timer30s->主动停止搜索，不在继续"
                    )
                    binding?.endScanToGuide?.visibility = View.GONE
                    return@subscribe
                    //主动结束，不在自动搜索
                }
                if (BleClientManager.isConnect() || deviceViewModel?.connectedDevices()?.isNotEmpty() == true) {
                    HLog.i(
                        TAG, "Observable timer30s->有设备连接，终止搜索"
                    )
                } else {
                    HLog.i(
                        TAG, "Observable timer30s->30s后，没有设备连接，继续搜索"
                    )
                    researchDevice()
                    binding?.endScanToGuide?.visibility = View.GONE
                }
            }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The view model is scoped to this fragment, so it lives across view recreation within the
        // same fragment.
        deviceViewModel =
            ViewModelProvider(this)[DeviceViewModel::class.java]
        val bindingTemp = FragmentHomeBinding.inflate(inflater, container, false)
        binding = bindingTemp
        val view = bindingTemp.root
        bindingTemp.titleBar.addStatusBarMargin()
        bindingTemp.titleBar.leftView.setBackgroundColor(Color.TRANSPARENT)
        bindingTemp.titleBar.rightView.setBackgroundColor(Color.TRANSPARENT)
        bindingTemp.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onRightClick(titleBar: TitleBar?) {
                super.onRightClick(titleBar)
                // The right icon is removed while Bluetooth results arrive (onScanning) and
                // restored by onScanFinished. Refresh therefore works only while that icon is
                // present.
                if (bindingTemp.titleBar.rightIcon != null) { //不展示时不响应
                    searchAllDevice()
                }
            }

            override fun onLeftClick(titleBar: TitleBar) {
                super.onLeftClick(titleBar)
                if (bindingTemp.titleBar.leftIcon != null) { //不展示时不响应
                    ActivityUtils.startActivity(ConnectGuideActivity::class.java)
                }
            }
        })
        // Tapping the root view reruns the search only when the search view reports it is not
        // prepared.
        view.setOnClickListener {
            if (binding?.searchDevice?.isPrepare() == false) {
                HLog.i(
                    TAG, "searchDevice->isPrepare=false,researchDevice"
                )
                researchDevice()
            }
        }
        deviceViewModel?.uiInitialized?.observe(
            viewLifecycleOwner
        ) { aBoolean: Boolean? ->
            if (aBoolean == true) {
                val showScanning = binding?.showScanning
                val showDeviceList = binding?.showDeviceList
                HLog.i(
                    TAG, "uiInitialized,showScanning=$showScanning" + ",showScanning=" + showDeviceList
                )
                // Cancels any Bluetooth scan before starting again, because searchDeviceStart only
                // cancels a scan inside the inland branch.
                if (isResumed) {
                    //切换uiInitialized再触发
                    BleClientManager.cancelScan()
                    searchDeviceStart()
                } else {
                    needReSearch = true
                }
            }
        }
        deviceViewModel?.forceSearchDevice?.observe(
            viewLifecycleOwner
        ) { aBoolean: Boolean? ->
            if (aBoolean == true) {
                searchDeviceStart()
            }
        }
        deviceViewModel?.myConnectedDevice?.observe(
            viewLifecycleOwner
        ) { connectDevices: List<ConnectDeviceEntity>? ->
        }
        initObserver()
        bindingTemp.selectDevice4701.setOnClickListener {
            if (deviceViewModel?.uiInitialized?.value == true) {
                searchLanDevice()
            }
        }
        bindingTemp.selectDevice4702.setOnClickListener {
            if (deviceViewModel?.uiInitialized?.value == true) {
                searchBleDevice()
            }
        }
        // Receives the same binding, view model and searchLifeCycle, so hasData and updateData in
        // workerHandler reflect searches started here.
        deviceListManager = DeviceListManager(context, this, binding, deviceViewModel, searchLifeCycle).apply {
            initView()
        }
        deviceListManager?.initData()
        // postValue delivers later on the main thread, and the observer is active only once the
        // view lifecycle has started. This is why DeviceListManager already exists when the first
        // search starts.
        deviceViewModel?.uiInitialized?.postValue(true)
        return view
    }

    /**
     * Runs on the main thread. An item tap opens the detail flow, EVENT_KEY_NEED_RESEARCH only
     * sets the flag, a QR result is stored for onResume, and a search-guide type narrows or
     * restores the device types.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent?) {
        val key = event?.key
        val any = event?.any
        if (key == MessageEvent.EVENT_KEY_CLICK_MORE_DEVICE_ITEM) {
            // 进入设备详情
            if (any is ItemBleSnDevice) {
                gotoDetail(any.momaDevice, any.isMyDevice)
            } else if (any is ItemLanDevice) {
                gotoDetail(any.momaDevice, any.isMyDevice)
            }
        } else if (key == MessageEvent.EVENT_KEY_NEED_RESEARCH) {
            needReSearch = true
        } else if (key == MessageEvent.EVENT_KEY_QRCODE_RESULT) {
            fromQrCodeText = any as String
        } else if (key == MessageEvent.EVENT_KEY_SEARCH_GUIDE_TYPE && any is Int) {
            // 切换搜索的设备类型
            when (any) {
                SearchGuideActivity.VALUE_TYPE_LAN -> {
                    searchLanDevice()
                }

                SearchGuideActivity.VALUE_TYPE_BLE -> {
                    searchBleDevice()
                }

                SearchGuideActivity.VALUE_TYPE_ALL -> {
                    searchAllDevice()
                }
            }
        }
    }

    /**
     * Clears both selector states, refills the type list from DeviceInit, clears all results and
     * the guide button, and then rescans with a permission prompt.
     */
    private fun searchAllDevice() {
        binding?.selectDevice4701?.isSelected = false
        binding?.selectDevice4702?.isSelected = false
        searchDeviceTypeList.clear()
        for (deviceType in DeviceInit.searchDeviceTypeList) {
            searchDeviceTypeList.add(deviceType)
        }
        deviceViewModel?.clearSearchedDevices()
        BleClientManager.clearScanDeviceList()
        deviceListManager?.clearData()
        deviceListManager?.updateData()
        researchDevice()
        binding?.endScanToGuide?.visibility = View.GONE
    }

    //只搜4702
    private fun searchBleDevice() { //近场设备
        binding?.selectDevice4701?.isSelected = false
        binding?.selectDevice4702?.isSelected = true
        searchDeviceTypeList.clear()
        searchDeviceTypeList.add(DeviceType.C4702)
        deviceViewModel?.cancelDiscover(searchDeviceTypeList)
        deviceViewModel?.clearSearchedDevices()
        BleClientManager.clearScanDeviceList()
        deviceListManager?.clearData()
        researchDevice()
    }

    //只搜远场
    private fun searchLanDevice() {
        binding?.selectDevice4701?.isSelected = true
        binding?.selectDevice4702?.isSelected = false
        searchDeviceTypeList.clear()
        searchDeviceTypeList.add(DeviceType.C4701)
        deviceViewModel?.clearSearchedDevices()
        BleClientManager.clearScanDeviceList()
        deviceListManager?.clearData()
        researchDevice()
    }

    /**
     * Restarts without a permission prompt. A call while not resumed is kept in needReSearch and
     * handled in onResume.
     */
    override fun enableChange(isEnable: Boolean) {
        if (isResumed) {
            searchDeviceStart()
        } else {
            needReSearch = true
        }
    }

    override fun onWifiStatusChanged(isEnable: Boolean) {
        if (isResumed) {
            searchDeviceStart()
        } else {
            needReSearch = true
        }
    }

    /**
     * Unlike the other listeners, a bond change goes through researchDevice, which can reset the
     * list and post a permission request.
     */
    override fun bondedChange(isBond: Boolean) {
        if (isResumed) {
            researchDevice()
        } else {
            needReSearch = true
        }
    }

    /**
     * Resets the list manager before starting, so results found before permission was granted are
     * dropped.
     */
    override fun onPermissionGranted() {
        HLog.i(TAG, "onPermissionGranted:" + isResumed)
        if (isResumed) {
            deviceListManager?.research()
            searchDeviceStart()
        } else {
            needReSearch = true
        }
    }

    /**
     * Bound to the main looper, so search callbacks from other threads change the views only here.
     * For each change message it posts whether a search is still running, shows the list if it has
     * data, calls onSearchEnd when every search has ended, and finally refreshes the list.
     * Returning true marks the message as handled.
     */
    private var workerHandler: Handler = Handler(Looper.getMainLooper()) { msg ->
        if (msg.what == WHAT_SEARCH_DEVICE_CHANGE) {
            Log.d(TAG, "workerHandler: WHAT_SEARCH_DEVICE_CHANGE")
            deviceViewModel?.searching?.postValue(searchLifeCycle.isSearchStart())
            if (deviceListManager?.hasData() == true) {
                showDeviceList()
            }
            if (searchLifeCycle.isAllSearchEnd()) {
                onSearchEnd()
            }
            deviceListManager?.updateData()
        }
        true
    }

    /**
     * Also posts forceShowDeviceList and switches the title to the device-list string.
     */
    private fun showDeviceList() {
        Log.d(TAG, "showDeviceList: ")
        deviceViewModel?.forceShowDeviceList?.postValue(true)
        binding?.showDeviceList = true
        binding?.titleBar?.title = context?.getString(R.string.title_device_list)
    }

    private fun hideDeviceList() {
        deviceViewModel?.forceShowDeviceList?.postValue(false)
        binding?.showDeviceList = false
    }

    /**
     * Shows the notice once per install. has_seen_dialog is written only in the two button
     * handlers, so if the dialog is closed any other way it shows again on the next onCreate. The
     * guide button also opens ConnectGuideActivity.
     */
    private fun showUsingNoticeDialog() {
        val sharedPreferences = activity?.getSharedPreferences("MyAppPreferences", Context.MODE_PRIVATE)
        val editor = sharedPreferences?.edit()
        val hasSeenDialog = sharedPreferences?.getBoolean("has_seen_dialog", false)
        if (!hasSeenDialog!!) {
            activity?.let {
                BaseDialog(it).apply {
                    setTitle(R.string.using_dialog_title)
                    setMessage(it.getString(R.string.using_dialog_message))
                    setNegativeButton(it.getString(R.string.using_start_use)) {
                        dismiss()
                        editor?.putBoolean("has_seen_dialog", true)?.apply()
                    }
                    setPositiveButton(it.getString(R.string.using_view_guide)) {
                        dismiss()
                        ActivityUtils.startActivity(ConnectGuideActivity::class.java)
                        editor?.putBoolean("has_seen_dialog", true)?.apply()
                    }
                    show()
                }
            }
        }
    }

    /**
     * Passes no device data itself. Completion and error both mark the LAN search as finished, and
     * each found device sends a change message with ARG2_SCANNING. workerHandler reads the actual
     * list through deviceListManager.
     */
    private val lanCallback: IWorker.IWorkerCallback<LanDeviceInfo> = object :
        IWorker.IWorkerCallback<LanDeviceInfo> {
        override fun workDone(result: List<LanDeviceInfo>) {
            HLog.i(TAG, "lanCallback workDone," + result.size)
            searchLifeCycle.lanSearch(false)
            workerHandler.obtainMessage(WHAT_SEARCH_DEVICE_CHANGE).sendToTarget()
        }

        override fun workError(e: Throwable) {
            HLog.w(TAG, "lanCallback workError,$e")
            searchLifeCycle.lanSearch(false)
            workerHandler.obtainMessage(WHAT_SEARCH_DEVICE_CHANGE).sendToTarget()
        }

        override fun working(i: LanDeviceInfo) {
            HLog.i(TAG, "lanCallback working,$i")
            val msg = workerHandler.obtainMessage(WHAT_SEARCH_DEVICE_CHANGE)
            msg.arg2 = ARG2_SCANNING
            msg.sendToTarget()
        }
    }

    /**
     * A failed start means the scan was refused. The search UI is stopped and a too-frequent
     * message is shown. A successful start clears earlier scan results and marks the Bluetooth
     * search as running on the UI thread.
     */
    private val scanCallback: BleScanListener = object : BleScanListener {
        override fun onScanStarted(success: Boolean) {
            if (success) {
                BleClientManager.clearScanDeviceList()
                ui {
                    searchLifeCycle.bleSearch(true)
                    if (binding?.showDeviceList != true) {
                        binding?.showScanning = true
                    }
                    binding?.searchDevice?.onSearchStart()
                }
            } else {
                ui {
                    searchDeviceStopUi()
                    PopTip.show(R.string.ble_scan_too_frequently)
                }
            }
        }

        override fun onScanning(bleDevice: MomaDevice) {
            // The refresh icon stays hidden while results arrive and returns in onScanFinished.
            binding?.titleBar?.setRightIcon(null)
            val msg = workerHandler.obtainMessage(WHAT_SEARCH_DEVICE_CHANGE)
            msg.arg2 = ARG2_SCANNING
            msg.sendToTarget()
        }

        // The result list is not read here. The finished state goes through searchLifeCycle to
        // workerHandler, which may then call onSearchEnd.
        override fun onScanFinished(scanResultList: List<MomaDevice>) {
            binding?.titleBar?.setRightIcon(R.drawable.refresh)
            searchLifeCycle.bleSearch(false)
            workerHandler.obtainMessage(WHAT_SEARCH_DEVICE_CHANGE).sendToTarget()
        }

        override fun onLeScan(bleDevice: MomaDevice) {}
    }

    private fun mActivityIsOnTop(): Boolean {
        return ActivityUtils.getTopActivity().javaClass.name == activity?.javaClass?.name
    }

    private fun onFinish(needDisconnectDevice: Boolean = true) {
        Log.d(TAG, "onFinish: needDisconnectDevice = $needDisconnectDevice")
    }

    /**
     * Stops all searches first. It then works out whether the device is connected: a Bluetooth
     * item is checked through BleClientManager, a LAN item through the view model. A device that
     * is not the user's, not connected, with a non-empty serial number and of type C4701 or C4702
     * must pass the serial-number dialog. Any other device goes straight to gotoDetailInner.
     */
    private fun gotoDetail(momaDevice: Any?, isMyDevice: Boolean) {
        searchDeviceStop()
        var isConnect = false
        var sn = ""
        if (momaDevice is MomaDevice) {
            this.momaDevice = momaDevice
            val deviceInfo = momaDevice.deviceInfo
            if (deviceInfo is BleSnDevice) {
                isConnect = BleClientManager.isConnect(deviceInfo.bleDevice)
            } else if (deviceInfo is LanDeviceInfo) {
                isConnect = deviceViewModel?.isDeviceConnected(deviceInfo) == true
            }
            sn = momaDevice.deviceInfo.deviceSn
        } else {
            this.momaDevice = null
        }
        // Example: a scanned C4702 that is not the user's and not connected, with a non-empty
        // serial number. Its serial number is stored in this.sn for the QR path, and showDialog
        // opens the info dialog first.
        if (!isMyDevice && !isConnect && sn.isNotEmpty()) {
            this.sn = sn
            if (this.momaDevice?.deviceType == DeviceType.C4701 || this.momaDevice?.deviceType == DeviceType.C4702) {
                showDialog(sn, this.momaDevice)
            } else {
                gotoDetailInner(this.momaDevice)
            }
        } else {
            gotoDetailInner(this.momaDevice)
        }
    }

    /**
     * For C4702, an info dialog comes first and its OK button opens the serial-number dialog.
     * Returning false lets the first dialog close. Other types go straight to the serial-number
     * dialog.
     */
    private fun showDialog(sn: String, momaDevice: MomaDevice?, scanText: String? = null) {
        if (momaDevice?.deviceType == DeviceType.C4702) {
            MessageDialog.build()
                .setTitleTextInfo(
                    TextInfo().setFontSize(16)
                        .setFontColor(context?.resources?.getColor(com.syralix.common.R.color.main_color) ?: Color.WHITE)
                )
                .setTitle(R.string.jump_to_market_title)
                .setCustomView(object : OnBindView<MessageDialog?>(R.layout.dialog_ble_info) {
                    override fun onBind(dialog: MessageDialog?, v: View?) {

                    }
                })
                .setOkButton(com.syralix.common.R.string.ok) { _: MessageDialog?, _: View? ->
                    showSnDialog(sn, momaDevice, scanText)
                    false
                }
                .setMaskColor(Color.parseColor("#cc000000")).show()
        } else {
            showSnDialog(sn, momaDevice, scanText)
        }
    }

    /**
     * onBind stores the input field in editText so the OK handler can read it. The QR image posts
     * EVENT_KEY_QRCODE and closes the dialog; that scan's result comes back through onMessageEvent
     * and is checked in onResume. The image's touch area is enlarged by 16 dp.
     */
    private fun showSnDialog(sn: String, momaDevice: MomaDevice?, scanText: String?) {
        MessageDialog.build()
            .setTitleTextInfo(
                TextInfo().setFontSize(16)
                    .setFontColor(context?.resources?.getColor(com.syralix.common.R.color.main_color) ?: Color.WHITE)
            )
            .setTitle(R.string.device_input_title)
            .setCustomView(object : OnBindView<MessageDialog?>(R.layout.dialog_input_qrcode) {
                override fun onBind(messageDialog: MessageDialog?, v: View?) {
                    if (v == null) return
                    editText = v.findViewById(R.id.qrcode_et)
                    editText?.requestFocus()
                    if (!scanText.isNullOrEmpty()) {
                        editText?.setText(scanText)
                    }

                    v.findViewById<ImageView>(R.id.qrcode_image)?.let { image ->
                        image.setOnClickListener {
                            EventBus.getDefault().post(MessageEvent(MessageEvent.EVENT_KEY_QRCODE))
                            messageDialog?.dismiss()
                        }
                        image.expendTouchArea(context.dpToPx(16).toInt())
                    }
                }
            })
            .setOkButton(com.syralix.common.R.string.ok) { messageDialog: MessageDialog?, _: View? ->
                if (deviceViewModel?.compareSn(sn, editText?.text?.toString()) == true) {
                    gotoDetailInner(momaDevice)
                    false
                } else {
                    PopTip.show(R.string.device_input_error)
                    true
                }
            }
            .setCancelButton(com.syralix.common.R.string.cancel) { _: MessageDialog?, _: View? ->
                false
            }
            .setMaskColor(Color.parseColor("#cc000000")).show()
    }

    /**
     * For a valid WLAN type, this only records the serial number in HAnalyticsReportUtils. C4702
     * opens DeviceDetailActivity. A null device is only logged.
     */
    private fun gotoDetailInner(momaDevice: MomaDevice?) {
        if (momaDevice != null) {
            if (isValidWlanDevice(momaDevice.deviceType.value)) {
                HAnalyticsReportUtils.deviceSN = momaDevice.deviceInfo.deviceSn
            } else if (momaDevice.deviceType == DeviceType.C4702) {
                DeviceDetailActivity.go(context, momaDevice)
            }
        } else {
            HLog.w(TAG, "scanResult is null")
        }
    }

    private fun forceSearchDevice() {
        deviceViewModel?.forceSearchDevice?.postValue(true)
    }

    /**
     * Resets the list manager only when no search is marked as running, then always starts with
     * needBleToast true, so a missing permission triggers a request.
     */
    private fun researchDevice() {
        var searching = deviceViewModel?.searching?.value == true
        if (!searching) {
            deviceListManager?.research()
        }
        searchDeviceStart(true)
    }

    /**
     * Set in showSnDialog's onBind and read by that dialog's OK button, so it holds the field of
     * the most recently bound dialog.
     */
    private var editText: EditText? = null
    private fun initObserver() {
        Log.d(TAG, "initObserver: $this")
    }

}

/*
 * Holds the device screen's state: a stored history list and a live scan list, which are merged
 * and sorted on request, along with scan flags and banner lists for observers. Scan callbacks go
 * from deviceScanListener into onScanning. That method adds serials it has not seen before to
 * searchDeviceList, or marks known ones as online and checked. onScanLoopEnd then drops entries
 * that were neither seen again nor connected, and clears every mark for the next round.
 * updateMyDeviceList copies stored details onto matching scan entries, puts those scan objects
 * into the history list and sorts it. Bluetooth and network state changes restart or stop scans
 * and prune the scan list.
 */
package com.syralix.device.viewmodel

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.NetworkUtils
import com.syralix.common.base.BaseViewModel
import com.syralix.common.base.IUiIntent
import com.syralix.common.global.dispatchOnIo
import com.syralix.device.R
import com.syralix.device.data.bean.BannerBean
import com.syralix.hdp.DeviceProtocolInit
import com.syralix.hdp.core.IHollyDevOpt
import com.syralix.hdp.core.scan.DeviceScanListener
import com.syralix.hdp.core.scan.ScanType
import com.syralix.hdp.device.HollyDevice
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.CopyOnWriteArrayList

class DeviceViewModel : BaseViewModel<IUiIntent>(), IHollyDevOpt {
    var lastConnectDevice: HollyDevice? = null
    var bannerList: MutableList<BannerBean> = mutableListOf()
    var myDeviceList = CopyOnWriteArrayList<HollyDevice>()
        @Synchronized
        get

    val searchDeviceList = CopyOnWriteArrayList<HollyDevice>()
        @Synchronized
        get

    /**
     * True asks observers to rebuild the list because an entry was added or removed; false is
     * posted when only an existing entry's flags changed.
     */
    val needRefreshListView = MutableLiveData<Boolean>(false)

    val isBleSearching = MutableLiveData<Boolean>(false)
    val isLanSearching = MutableLiveData<Boolean>(false)

    /**
     * onDiscover raises this only while the history list is empty and hasShowDeviceSearchDialog is
     * not true.
     */
    val showDeviceSearchDialog = MutableLiveData<Boolean>(false)
    val hasShowDeviceSearchDialog = MutableLiveData<Boolean>(false)

    /**
     * 加载本地缓存设备列表后，搜索设备列表的结果可能匹配上历史设备列表中的设备，两边都得进行数据的更新和完善
     * 特此更新并排序整个历史设备列表
     */
    suspend fun updateMyDeviceList(context: Context, isInit: Boolean): CopyOnWriteArrayList<HollyDevice> {
        Log.d(TAG, "updateMyDeviceList: ")
        if (isInit) {
            // On init, history is reloaded away from the main thread and replaces the list before
            // the merge below.
            dispatchOnIo { myDeviceList = CopyOnWriteArrayList(getAllLocalHistoricalDevices(context)) }
        }
        // Indexes scan results by serial; if two share a serial, associateBy keeps the last one.
        val tmpMap = searchDeviceList.associateBy { it.deviceSN }
        val deviceCount = myDeviceList.size
        for (i in 0 until deviceCount) {
            val myDevice = myDeviceList[i]
            // On a match, the scan object takes the non-empty deviceName, apSsid and apPwd from
            // history, so empty stored values never overwrite scanned ones. It always takes
            // lastUsedTime, and then replaces the history entry at i, so both lists hold the same
            // instance.
            tmpMap[myDevice.deviceSN]?.let {
                if (myDevice.deviceName.isNotEmpty()) {
                    it.deviceName = myDevice.deviceName
                }
                if (myDevice.apSsid.isNotEmpty()) {
                    it.apSsid = myDevice.apSsid
                }
                if (myDevice.apPwd.isNotEmpty()) {
                    it.apPwd = myDevice.apPwd
                }
                it.lastUsedTime = myDevice.lastUsedTime
                myDeviceList[i] = it
            }

            myDeviceList[i].apply {
                isConnect = isHollyDeviceConnected(this)
                // A connected device counts as online even if this scan missed it; otherwise
                // online means its serial is in the scan list.
                online = if (isConnect) true else tmpMap.keys.contains(deviceSN)
            }
        }
        // Sort keys in order: connected, online, added, then newest lastUsedTime, with true ranked
        // before false. Example: an offline registered device ranks below an online unregistered
        // one, because online is compared first.
        myDeviceList.sortWith(compareByDescending<HollyDevice> { it.isConnect }
            .thenByDescending { it.online }.thenByDescending { it.isAdded }.thenByDescending { it.lastUsedTime })
        return myDeviceList
    }

    val deviceScanListener = object : DeviceScanListener {
        private val TAG = "DeviceScanListener"
        override fun onScanStarted(success: Boolean, scanType: ScanType) {
            Log.d(TAG, "onScanStarted: success = $success, scanType = $scanType")
            when (scanType) {
                ScanType.BLE -> isBleSearching.postValue(success)
                ScanType.LAN -> isLanSearching.postValue(success)
                else -> {}
            }
        }

        override fun onDiscover(hollyDevice: HollyDevice, scanType: ScanType) {
            Log.d(TAG, "onDiscover: hollyDevice = $hollyDevice, scanType = $scanType")
            // A serial missing from history is flagged isNewDevice.
            if (!myDeviceList.map { it.deviceSN }.contains(hollyDevice.deviceSN)) {
                hollyDevice.isNewDevice = true
                if (!(hasShowDeviceSearchDialog.value == true) && myDeviceList.isEmpty()) {
                    showDeviceSearchDialog.postValue(true)
                }
            }
        }

        override fun onScanning(hollyDevice: HollyDevice, scanType: ScanType) {
            // Types not in DeviceProtocolInit.supportDeviceList are dropped here and never reach
            // searchDeviceList.
            if (!DeviceProtocolInit.supportDeviceList.contains(hollyDevice.deviceType)) return
            // onDiscover runs only the first time a serial appears. It must run before the view
            // model's onScanning adds the device, or this check would always find it.
            if (!searchDeviceList.map { it.deviceSN }.contains(hollyDevice.deviceSN)) {
                onDiscover(hollyDevice, scanType)
            } else {
                Log.d(TAG, "onScanning: hollyDevice = $hollyDevice, scanType = $scanType")
            }
            // The qualified call reaches the view model's onScanning rather than this override,
            // which would recurse.
            this@DeviceViewModel.onScanning(hollyDevice, scanType)
        }

        override fun onScanStop(scanType: ScanType) {
            Log.d(TAG, "onScanStop: $scanType")
            when (scanType) {
                ScanType.BLE -> isBleSearching.postValue(false)
                ScanType.LAN -> isLanSearching.postValue(false)
                else -> {}
            }
            // Passes a copy, so later scan updates do not change the reported list.
            onScanFinished(searchDeviceList.toMutableList(), scanType)
        }

        override fun onScanFinished(scanResultList: List<HollyDevice>, scanType: ScanType) {
            Log.d(TAG, "onScanFinished: $scanResultList, scanType = $scanType")
        }

        override fun onScanError(errorCode: Int, scanType: ScanType) {
            Log.d(TAG, "onScanError: errorCode = $errorCode, scanType = $scanType")
        }
    }

    private suspend fun getAllLocalHistoricalDevices(context: Context): List<HollyDevice> = withContext(Dispatchers.IO) {
        getAllLocalHistoricalDevicesBlock(context)
    }

    override fun isNeedBleScan(context: Context): Boolean {
        // A BLE scan already marked as running blocks a new one; a null value also blocks, since
        // null == false is false.
        val isNeedBleScan = super.isNeedBleScan(context) && isBleSearching.value == false
        Log.d(TAG, "isNeedBleScan: $isNeedBleScan")
        return isNeedBleScan
    }

    override fun isAllowLanScan(context: Context): Boolean {
        // Adds a connected-network requirement to the inherited rule.
        val flag = super.isAllowLanScan(context) && NetworkUtils.isConnected()
        Log.d(TAG, "isAllowLanScan: $flag")
        return flag
    }

    override fun isNeedLanScan(context: Context): Boolean {
        // Uses this class's isAllowLanScan, so the network check applies here too.
        val isNeedLanScan = isAllowLanScan(context) && isLanSearching.value == false
        Log.d(TAG, "isNeedLanScan: $isNeedLanScan")
        return isNeedLanScan
    }

    private fun isAllowScan(context: Context): Boolean {
        val flag = isAllowBleScan(context) || isAllowLanScan(context)
        Log.d(TAG, "isAllowScan: $flag")
        return flag
    }

    fun onScanning(hollyDevice: HollyDevice, scanType: ScanType) {
        // A device seen again is marked online and tagged so that onScanLoopEnd keeps it; false is
        // posted because no row is added. A new device is appended and true is posted.
        searchDeviceList.firstOrNull { it.deviceSN == hollyDevice.deviceSN }?.apply {
            this.online = true
            this.onlineCheckTag = true
            needRefreshListView.postValue(false)
        } ?: run {
            searchDeviceList.add(hollyDevice)
            needRefreshListView.postValue(true)
        }
    }

    /**
     * 返回下线设备列表
     */
    fun onScanLoopEnd(context: Context): List<HollyDevice> {
        Log.d(TAG, "onScanLoopEnd: ")
        val offLineDeviceList = mutableListOf<HollyDevice>()
        // When neither transport is allowed, nothing is pruned and an empty list is returned, so
        // devices are not dropped just because scanning was off.
        if (isAllowScan(context)) {
            // Example: A was seen again (tagged), B is connected but unseen, and C is neither.
            // Only C is removed; A and B are then untagged and must be seen again before the next
            // loop end.
            val itFilter = searchDeviceList.filter { !it.onlineCheckTag && !it.isConnect }
            if (itFilter.isNotEmpty()) {
                offLineDeviceList.addAll(itFilter)
                searchDeviceList.removeAll { offLineDeviceList.contains(it) }
            }
            for (it in searchDeviceList) {
                it.onlineCheckTag = false
            }
            needRefreshListView.postValue(true)
        }
        return offLineDeviceList
    }

    fun onBleStateChange(context: Context, isEnable: Boolean) {
        Log.d(TAG, "onBleStateChange: $isEnable")
        if (isEnable) {
            // Results from before Bluetooth was off are discarded so the list starts empty.
            searchDeviceList.clear()
            needRefreshListView.postValue(true)
            // Starts a BLE scan, stops it after 1.5 s, and starts it again 1.5 s later; the
            // sequence is cancelled if viewModelScope is.
            if (isNeedBleScan(context)) viewModelScope.launch {
                startScanBleDevice(deviceScanListener)
                delay(1500)
                stopScanBleDevice()
                delay(1500)
                startScanBleDevice(deviceScanListener)
            }
            if (isNeedLanScan(context)) viewModelScope.launch { startScanLanDevice(deviceScanListener) }
        } else {
            // Turning Bluetooth off stops both BLE and LAN scans and empties the scan list.
            viewModelScope.launch {
                stopScanBleDevice()
                stopScanLanDevice()
                searchDeviceList.clear()
                needRefreshListView.postValue(true)
            }
        }
    }

    fun onNetStateChange(context: Context, isEnable: Boolean) {
        Log.d(TAG, "onNetStateChange: $isEnable")
        if (isEnable) {
            if (isNeedLanScan(context)) viewModelScope.launch { startScanLanDevice(deviceScanListener) }
        } else {
            viewModelScope.launch {
                stopScanLanDevice()
                // Only entries that isLanDevice accepts are removed; all others stay listed.
                searchDeviceList.removeAll { isLanDevice(it) }
                needRefreshListView.postValue(true)
            }
        }
    }

    fun getLocalBannerList(): List<BannerBean> {
        // Two bundled images become local banners and replace bannerList.
        val localBannerList = listOf(
            R.mipmap.img_banner_spokesman,
            R.mipmap.img_banner_4703
        ).map { BannerBean(isLocal = true, resId = it) }
        bannerList.clear()
        bannerList.addAll(localBannerList)
        return localBannerList
    }

    suspend fun getCloudBannerList(): List<BannerBean> {
        val cloudBannerList = dispatchOnIo { getCloudBannerListBlock() }
        Log.d(TAG, "getCloudBannerList: count = ${cloudBannerList.size}")
        // An empty cloud result leaves the current bannerList, such as the local banners, in
        // place, though the empty list is still returned.
        if (cloudBannerList.isNotEmpty()) {
            bannerList.clear()
            bannerList.addAll(cloudBannerList)
        }
        return cloudBannerList
    }
}

/**
 * A history device counts as added (to the user's devices) once it is registered.
 */
private val HollyDevice.isAdded: Boolean
    get() = registerState.isRegistered

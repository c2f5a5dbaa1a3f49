/*
 * Builds the home screen's device list: it merges scanned BLE devices and LAN-discovered devices
 * into a "my devices" section and a "can connect" section, with an optional banner at the top, and
 * hands the result to a CleanAdapter. Saved connected devices are read from the Room database on
 * an IO thread and stored on the main thread. The banner is fetched over HTTP after a sign key is
 * obtained. initView must run first because it creates the adapter that every later update writes
 * into. Until the saved-device load finishes, every device is treated as not yet connected.
 */
package com.syralix.devices.list

import android.content.Context
import android.util.Log
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.NetworkUtils
import com.syralix.ble.BleClientManager
import com.syralix.ble.model.BleSnDevice
import com.syralix.cleanadapter.CleanAdapter
import com.syralix.common.utils.dpToPx
import com.syralix.communication.connection.LanDeviceInfo
import com.syralix.devices.DeviceViewModel
import com.syralix.devices.R
import com.syralix.devices.databinding.FragmentHomeBinding
import com.syralix.devices.listener.ILayoutHelper
import com.syralix.devices.scan.SearchLifeCycle
import com.syralix.hui.utils.SpacesItemDecoration
import com.syralix.hlog.HLog
import com.syralix.http.HttpManager
import com.syralix.http.devbanner.DevBannerRequest
import com.syralix.http.devbanner.DevBannerResponse
import com.syralix.protocol.device.DeviceType
import com.syralix.protocol.device.MomaDevice
import com.syralix.room.ConnectDeviceEntity
import com.syralix.room.SyralixDb
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * Holds the adapter, the last banner and the saved device list between rebuilds, so each
 * updateData call can rebuild the whole list from the current scan and search results.
 */
class DeviceListManager(
    val context: Context?,
    val owner: LifecycleOwner,
    val binding: FragmentHomeBinding?,
    val viewModel: DeviceViewModel?,
    val searchLifeCycle: SearchLifeCycle,
) : ILayoutHelper {
    companion object {
        private const val TAG = "DeviceListManager"
    }

    /**
     * Null until initView runs, so any earlier call that touches the adapter does nothing.
     */
    private var cleanAdapter: CleanAdapter? = null
    /**
     * Kept between rebuilds so that updateDataInner puts the banner back at the top each time the
     * list is replaced.
     */
    private var bannerData: DevBannerResponse.Data? = null
    private val defaultScope = CoroutineScope(Dispatchers.IO)
    /**
     * Null until getSavedConnectDevice delivers; while null, isMyDevice and isMyDeviceByAddress
     * return false for every device.
     */
    private var myConnectedDeviceList: List<ConnectDeviceEntity>? = null

    override fun initView() {
        cleanAdapter = CleanAdapter(context).apply {
            registerHolders(
                DeviceBannerHolder::class.java,
                ItemTitleHolder::class.java,
                ItemTitleLoadingHolder::class.java,
                BluetoothDeviceHolder::class.java,
                LanDeviceHolder::class.java
            )
        }
        binding?.adapter = cleanAdapter
        // Falls back to 0 when context is null; the same value is used for the first and third
        // spacing arguments below.
        val topPadding = context?.resources?.getDimension(R.dimen.common_margin_lr)?.toInt() ?: 0
        val itemPaddingInt = context.dpToPx(8).toInt()
        binding?.itemList?.addItemDecoration(SpacesItemDecoration(topPadding, itemPaddingInt, topPadding, itemPaddingInt))
        // Pushes the searching flag into the existing title row without rebuilding the list; later
        // rebuilds instead read the flag from searchLifeCycle.isSearchStart().
        viewModel?.searching?.observe(owner) {
            if (it) {
                HLog.w(TAG, "searching = $it ")
            } else {
                HLog.i(TAG, "searching = $it ")
            }
            // Only the first ItemTitleInfo is updated; the "my devices" title is a plain String,
            // so this hits the can-connect title. For [banner, "My devices", ble, title], index 3
            // is changed and then the loop stops.
            cleanAdapter?.allData?.apply {
                if (isNotEmpty()) {
                    for (index in this.indices) {
                        val itemAny = this[index]
                        if (itemAny is ItemTitleInfo) {
                            itemAny.loading = it
                            cleanAdapter?.notifyItemChanged(index)
                            break
                        }
                    }
                }
            }
        }
    }

    override fun initData() {
        getSavedConnectDevice()
        getDeviceBannerList()
    }

    private fun getSavedConnectDevice() {
        context?.apply {
            // The DAO result may be null, so it is replaced with an empty list; onNext then always
            // receives a list.
            Observable.create<List<ConnectDeviceEntity>> { emitter ->
                val result = SyralixDb.getInstance(this).connectDeviceDao()
                    .getAllConnectDevice()
                emitter.onNext(result ?: mutableListOf())
                emitter.onComplete()
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<List<ConnectDeviceEntity>> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    // On failure only a log is written, and myConnectedDeviceList keeps its
                    // earlier value.
                    override fun onError(e: Throwable) {
                        HLog.w(TAG, "onError: ${e.message}")
                    }

                    override fun onComplete() {
                        HLog.i(TAG, "onComplete")
                    }

                    // Only stores the list and does not refresh the adapter; the "mine" split
                    // appears on the next updateData.
                    override fun onNext(t: List<ConnectDeviceEntity>) {
                        HLog.i(TAG, "onNext: ${t.size}")
                        setMyConnectedDeviceList(t)
                    }
                })
        }
    }

    override fun show() {
        binding?.itemList?.visibility = View.VISIBLE
    }

    override fun hide() {
        binding?.itemList?.visibility = View.GONE
    }

    /**
     * Empties the adapter only; bannerData and the saved device list are kept for the next
     * rebuild.
     */
    fun clearData() {
        cleanAdapter?.clear()
    }

    fun updateData() {
        // If viewModel is null, lanList is null, and the BLE filter in updateDataInner then drops
        // every scanned device too.
        updateDataInner(BleClientManager.scanDeviceList, viewModel?.searchedDevices())
    }

    fun hasData() : Boolean {
        // Checks the raw BLE scan list, before updateDataInner applies its LAN filter, so this can
        // return true while the rebuilt list shows only the title row.
        val hasData = hasBondedDevice() || BleClientManager.scanDeviceList.isNotEmpty() || viewModel?.searchedDevices()?.isNotEmpty() == true
        Log.d(TAG, "hasData: $hasData")
        return hasData
    }

    private fun hasBondedDevice() : Boolean {
        // A bonded device counts only when it matches a saved C4702 entry by MAC; see
        // isMyDeviceByAddress.
        viewModel?.getBondedBleDevices(context)?.apply {
            for (pairedDevice in this) {
                if (isMyDeviceByAddress(pairedDevice)) return true
            }
        }
        return false
    }

    private fun updateDataInner(
        searchBleList: MutableList<MomaDevice>,
        lanList: List<LanDeviceInfo>?,
    ) {
        val showData: MutableList<Any> = mutableListOf()
        // A banner with no items is left out, so the list never starts with an empty banner row.
        if (bannerData != null && bannerData?.items?.isNotEmpty() == true) {
            showData.add(bannerData!!)
        }
        val myDeviceList: MutableList<Any> = mutableListOf()
        val canConnectDeviceList: MutableList<Any> = mutableListOf()

        // BLE devices are listed only when a LAN list exists and doesn't already hold the same serial
        searchBleList.filter { searchDevice -> lanList?.none { it.deviceSn == searchDevice.deviceInfo.deviceSn } ?: false }
            .forEach { device ->
                if (isMyDevice(device.deviceInfo.deviceSn)) {
                    if (containsBle(myDeviceList, device)) {
                        HLog.w(TAG, "updateDataInner:ble myDeviceList contains sn=${device.deviceInfo.deviceSn}")
                    } else {
                        // The section title is added just before the first device, so an empty "my
                        // devices" section gets no title.
                        if (myDeviceList.isEmpty()) {
                            myDeviceList.add(context?.getString(R.string.item_title_my_device) ?: "")
                        }
                        myDeviceList.add(ItemBleSnDevice(device, true))
                    }
                } else {
                    // For this section the title is added before the duplicate check, since the
                    // title is needed whether or not the device turns out to be a repeat.
                    if (canConnectDeviceList.isEmpty()) {
                        canConnectDeviceList.add(ItemTitleInfo(R.string.item_title_can_connect_device, searchLifeCycle.isSearchStart()))
                    }
                    if (containsBle(canConnectDeviceList, device)) {
                        HLog.w(TAG, "updateDataInner:ble canConnectDeviceList contains sn=${device.deviceInfo.deviceSn}")
                    } else {
                        canConnectDeviceList.add(ItemBleSnDevice(device, false))
                    }
                }
            }

        lanList?.apply {
            forEach { device ->
                if (isMyDevice(device.deviceSn)) {
                    if (containsLan(myDeviceList, device)) {
                        HLog.w(TAG, "updateDataInner:lan myDeviceList contains sn=${device.deviceSn}")
                    } else {
                        if (myDeviceList.isEmpty()) {
                            myDeviceList.add(context?.getString(R.string.item_title_my_device) ?: "")
                        }
                        // Maps the LAN type code to the DeviceType with an equal value, or to
                        // Unknown when none matches.
                        val deviceInfo = MomaDevice(DeviceType.values().find { type -> type.value == device.type } ?: DeviceType.Unknown, device)
                        myDeviceList.add(ItemLanDevice(deviceInfo, true))
                    }
                } else {
                    if (canConnectDeviceList.isEmpty()) {
                        canConnectDeviceList.add(ItemTitleInfo(R.string.item_title_can_connect_device, searchLifeCycle.isSearchStart()))
                    }

                    // containsLan only matches entries typed C4701 with an equal IP, so LAN
                    // devices of any other type are never treated as duplicates.
                    if (containsLan(canConnectDeviceList, device)) {
                        HLog.w(TAG, "updateDataInner:lan myDeviceList contains sn=${device.deviceSn}")
                    } else {
                        val deviceInfo = MomaDevice(DeviceType.values().find { type -> type.value == device.type } ?: DeviceType.Unknown, device)
                        canConnectDeviceList.add(ItemLanDevice(deviceInfo, false))
                    }
                }
            }
        }

        if (myDeviceList.isNotEmpty()) {
            showData.addAll(myDeviceList)
        }

        // The can-connect title is always present, even with no devices, so the searching
        // indicator stays visible.
        if (canConnectDeviceList.isEmpty()) {
            canConnectDeviceList.add(ItemTitleInfo(R.string.item_title_can_connect_device, searchLifeCycle.isSearchStart()))
        }

        showData.addAll(canConnectDeviceList)

        searchBleList.forEach {
            HLog.i(TAG, "searchBleList =${it.deviceType} ${it.deviceInfo.name} , ${it.deviceInfo.address} , ${it.deviceInfo.deviceSn}")
        }
        lanList?.forEach {
            HLog.i(TAG, "lanList = ${it.deviceName} , ${it.ipAddress} , ${it.sn}")
        }

        // Replaces all adapter contents; the order is banner, then my devices, then the
        // can-connect section.
        cleanAdapter?.setData(showData)
    }

    /**
     * Linear match on serial number; returns false while the saved list has not loaded yet.
     */
    private fun isMyDevice(sn: String) : Boolean {
        myConnectedDeviceList?.let {
            for (device in it) {
                if (device.deviceSn == sn) return true
            }
        }
        return false
    }

    /**
     * Only saved C4702 entries are compared, by stored address against the BLE MAC. On a match,
     * the saved serial is written into snDevice as a side effect.
     */
    private fun isMyDeviceByAddress(snDevice: BleSnDevice) : Boolean {
        myConnectedDeviceList?.let {
            for (device in it) {
                if (device.deviceType == DeviceType.C4702.value) {
                    if (device.address == snDevice.bleDevice.mac) {
                        snDevice.sn = device.deviceSn
                        return true
                    }
                }

            }
        }
        return false
    }

    /**
     * Two BLE entries count as the same device when both the type and the address match; the
     * serial is not compared.
     */
    private fun containsBle(list: MutableList<Any>, compareDevice: MomaDevice) : Boolean {
        for (itemDevice in list) {
            if (itemDevice is ItemBleSnDevice) {
                if (itemDevice.momaDevice.deviceType == compareDevice.deviceType &&
                    itemDevice.momaDevice.deviceInfo.address == compareDevice.deviceInfo.address) {
                    return true
                }
            }
        }
        return false
    }

    private fun containsLan(list: MutableList<Any>, compareDevice: LanDeviceInfo) : Boolean {
        for (itemDevice in list) {
            if (itemDevice is ItemLanDevice) {
                if (itemDevice.momaDevice.deviceType == DeviceType.C4701 &&
                    itemDevice.momaDevice.deviceInfo.address == compareDevice.ipAddress) {
                    return true
                }
            }
        }
        return false
    }

    fun research() {
        // The banner is fetched again only when none is held. The saved devices are always
        // reloaded, but that reload does not rebuild the list by itself.
        if (bannerData == null || bannerData?.items.isNullOrEmpty()) getDeviceBannerList()
        getSavedConnectDevice()
    }

    private fun getDeviceBannerList() {
        // Returns without a request when offline, so bannerData keeps whatever value it already
        // had.
        if (!NetworkUtils.isConnected()) {
            HLog.w(TAG, "Network is not available!")
            return
        }
        // Two requests run in order: first the sign key is fetched and stored in HttpManager, then
        // the banner request is signed with it. Both run on IO, and only the result is handled on
        // the main thread.
        HttpManager.getSignKeyResponseObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .flatMap { response ->
                HttpManager.setSignKeyResponse(response)
                val request = DevBannerRequest()
                request.body = DevBannerRequest.Body()
                request.body?.position = "0000"
                request.toSign(response.data ?: "")
                HttpManager.getDevBannerService().getBannerList(request)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<DevBannerResponse> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: DevBannerResponse) {
                    HLog.i(TAG, "getDeviceBannerList->onNext:${t}")
                    // When the adapter is still empty, the banner is only stored here and shows up
                    // at the next updateDataInner. An empty or missing response clears bannerData,
                    // but any banner row already shown stays until the next rebuild.
                    if (t.data != null && t.data?.items?.isNotEmpty() == true) {
                        bannerData = t.data
                        cleanAdapter?.allData?.let {
                            if (!it.isNullOrEmpty()) {
                                if (it[0] is MutableList<*>) cleanAdapter?.deleteData(it[0])
                                cleanAdapter?.insertData(0, listOf(bannerData))
                            }
                        }
                    } else {
                        bannerData = null
                    }
                }

                override fun onError(e: Throwable) {
                    HLog.w(TAG, "getDeviceBannerList->onError:$e")
                }

                override fun onComplete() {

                }
            })
    }

    /**
     * Stores the list without rebuilding the adapter; callers need updateData for the change to
     * show.
     */
    fun setMyConnectedDeviceList(connectDeviceEntities: List<ConnectDeviceEntity>) {
        this.myConnectedDeviceList = connectDeviceEntities
    }
}

/*
 * Holds the LiveData state of the device list screen and passes LAN discovery and connection
 * queries on to the injected LanConnectionManager. Discovery and its cancellation each run in a
 * Job returned by launch, and they call the manager only when the given type list contains C4701.
 * The searched list is merged from two sources, the UDP worker's deviceList and the
 * discoveredDeviceList value, and clearSearchedDevices empties both. compareSn checks a stored
 * serial against user input by their trailing characters.
 */
package com.syralix.devices

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.syralix.ble.model.BleSnDevice
import com.syralix.communication.connection.LanConnectionManager
import com.syralix.communication.connection.LanDeviceInfo
import com.syralix.communication.core.IWorker
import com.syralix.devices.utils.launch
import com.syralix.protocol.device.DeviceType
import com.syralix.protocol.device.wlanDeviceType
import com.syralix.room.ConnectDeviceEntity
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/**
 * 设备列表VM
 */
@HiltViewModel
class DeviceViewModel @Inject constructor() : ViewModel() {

    /**
     * Dagger fills this in after the constructor runs, so reading it from the constructor or an
     * init block throws UninitializedPropertyAccessException.
     */
    @Inject
    internal lateinit var lanConnectionManager: LanConnectionManager

    val uiInitialized = MutableLiveData<Boolean>()
    private val defaultScope = CoroutineScope(Dispatchers.IO)//默认IO协程作用域

    val forceSearchDevice = MutableLiveData<Boolean>()//强制搜索标识

    val myConnectedDevice = MutableLiveData<List<ConnectDeviceEntity>>()//我的连接设备

    val discoveredDeviceList = MutableLiveData<List<LanDeviceInfo>>()//搜索到的设备列表

    val forceShowDeviceList = MutableLiveData<Boolean>()//强制展示设备列表

    val searching = MutableLiveData<Boolean>()//搜索中

    companion object {
        private const val TAG = "DeviceViewModel"
    }

    /**
     * 搜索设备
     */
    fun discoverDevice(callback: IWorker.IWorkerCallback<LanDeviceInfo>, searchDeviceTypeList: MutableList<DeviceType>): Job {
        return launch {
            Log.d(TAG, "discoverDevice: ")
            // Only C4701 in the list starts LAN discovery, with the callback passed straight to
            // the manager.
            if (searchDeviceTypeList.contains(DeviceType.C4701)) {
                lanConnectionManager.discover(callback, null)
            }
            if (searchDeviceTypeList.any { wlanDeviceType.contains(it) }) {
            }
        }
    }

    /**
     * 取消搜索设备
     */
    fun cancelDiscover(searchDeviceTypeList: MutableList<DeviceType>): Job {
        return launch {
            if (searchDeviceTypeList.contains(DeviceType.C4701)) {
                lanConnectionManager.cancelDiscover()
            }
            if (searchDeviceTypeList.any { wlanDeviceType.contains(it) }) {
            }
        }
    }

    /**
     * 设备是否在线
     */
    fun isDeviceConnected(data: LanDeviceInfo): Boolean {
        return lanConnectionManager.isDeviceConnected(data)
    }

    fun connectedDevices(): List<LanDeviceInfo> {
        // toMutableList copies the manager's list into a new list, so later changes to one list do
        // not show in the other.
        return lanConnectionManager.connectedDevices().toMutableList()
    }

    fun searchedDevices(): List<LanDeviceInfo> {
        val searchedDevices = mutableListOf<LanDeviceInfo>()
        // UDP results come first and the LiveData value second. Nothing is deduplicated, so a
        // device held by both sources appears twice, and a null LiveData value adds nothing.
        searchedDevices.addAll(lanConnectionManager.udpWorker.deviceList)
        discoveredDeviceList.value?.let {
            searchedDevices.addAll(it)
        }
        Log.d(TAG, "searchedDevices: $searchedDevices")
        return searchedDevices
    }

    /**
     * 清空搜索到的设备列表
     */
    fun clearSearchedDevices() {
        lanConnectionManager.udpWorker.deviceList.clear()
        // Setting value directly must happen on the main thread. The UDP list is cleared in place,
        // so the manager's worker sees it empty too.
        discoveredDeviceList.value = mutableListOf()
    }

    fun getBondedBleDevices(context: Context?): List<BleSnDevice>? {
        return null
    }

    /**
     * 验证SN尾7位匹配
     */
    fun compareSn(sn: String?, inputSn: String?): Boolean {
        if (sn.isNullOrEmpty()) {
            return false
        }
        if (inputSn.isNullOrEmpty()) {
            return false
        }
        // Walks both strings backwards from their last characters. For example, sn "AB1234567" and
        // input "1234567" match seven trailing characters, so the method returns true.
        var i = sn.length - 1
        var j = inputSn.length - 1
        var cnt = 0
        while (i >= 0 && j >= 0) {
            if (sn[i] != inputSn[j]) return false
            i--
            j--
            cnt++
            if (cnt >= 7) return true
            // Reached only for strings of equal length under eight. For "12345" against "12345",
            // after four matches i = j = 0, and the first characters decide the result.
            if (i == 0 && j == 0) return sn[i] == inputSn[j]
        }
        // One string ran out first. For example, "12345" against "2345" ends with j = -1 and gives
        // false.
        return false
    }
}

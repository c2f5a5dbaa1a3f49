/*
 * Holds observable state for the add-device screen: item lists, network configuration info, and
 * select-all and checked flags. configNetStatusLive is a plain field, so changes to it are not
 * observable.
 */
package com.syralix.momalamp.ui.add

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.syralix.hlog.loggable.LogUtil
import com.syralix.momalamp.blehlep.ConfigNetAllInfo
import com.syralix.momalamp.hccp.device.MomaLamp

class AddDeviceViewModel : ViewModel() {
    companion object {
        private const val TAG = "AddDeviceViewModel"
    }

    val addDeviceItemInfosLiveData = MutableLiveData<List<AddDeviceItemInfo>>()
    val configNetAllInfoLiveData = MutableLiveData<ConfigNetAllInfo>()
    var configNetStatusLive = false
    val selectAllLiveData = MutableLiveData<Boolean>()
    val checkedLiveData = MutableLiveData<Boolean>()

    /**
     * Collects the lamps from the given items, or none when null, and only logs them; nothing is
     * stored or sent.
     */
    fun addDevices(datas: List<AddDeviceItemInfo>?) {
        val devices = mutableListOf<MomaLamp>().apply {
            datas?.forEach {
                add(it.momaLamp)
            }
        }
        LogUtil.i(TAG, "addDevices: $devices")
    }
}

/*
 * Keeps the control screen's group list and selected lamp position, and exposes the selection
 * through LiveData. updateDeviceStatus redraws the whole adapter right away, then waits 100 ms on
 * the main thread and posts the stored selectLampPosition, so observers reapply the selection
 * after the redraw.
 */
package com.syralix.momalamp.ui.control

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.syralix.momalamp.db.GroupWithMomaLamps
import com.syralix.momalamp.hccp.cmd.DeviceKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 设备控制 ViewModel
 * 
 * 管理设备控制功能的数据和状态，包括：
 * - 设备列表数据管理
 * - 选中状态管理
 * - UI 更新逻辑
 */
class DeviceControlViewModel : ViewModel() {
    private val mainScope = CoroutineScope(Dispatchers.Main)
    val groupWithMomaLamps: MutableList<GroupWithMomaLamps> = mutableListOf()
    var selectLampPosition: Int = ControlType.SingleDefault.value
    var selectLampPositionLiveData: MutableLiveData<Int> = MutableLiveData<Int>()
    var selectLampGroupPositionLiveData: MutableLiveData<Int> = MutableLiveData<Int>()

    fun updateDeviceStatus(
        deviceAdapter: DeviceAdapter?,
        deviceMacList: MutableList<DeviceKey>,
        online: Boolean? = null
    ) {
        deviceAdapter?.notifyDataSetChanged()
        //延迟100ms后再刷新选中位置
        mainScope.launch {
            delay(100)
            // postValue hands the value to the main thread even though this coroutine already runs
            // there, so observers see it on a later main-loop pass.
            selectLampPositionLiveData.postValue(selectLampPosition)
        }
    }
    
    companion object {
        private const val TAG = "DeviceControlViewModel"
    }
}

/*
 * Builds the device status entries to show by asking compatManager which details the device
 * supports, keeping only confirmed ones in a fixed order.
 */
package com.syralix.device.viewmodel

import android.util.Log
import com.syralix.common.base.BaseViewModel
import com.syralix.common.base.IUiIntent
import com.syralix.device.data.enums.DeviceInfo
import com.syralix.hdp.core.IHollyDevOpt

class DeviceStatusViewModel: BaseViewModel<IUiIntent>(), IHollyDevOpt {

    /**
     * 获取设备状态信息列表数据
     */
    fun getStatusInfoListData(): MutableList<DeviceInfo> {
        // The list order follows the checks below: if only MAC and boot time are supported, the
        // result is [DEVICE_MAC_ADDRESS, DEVICE_BOOT_TIME].
        val result = mutableListOf<DeviceInfo>()
        val manager = compatManager
        // A null or false answer leaves the entry out.
        if (manager.isSupportIpAddressInfo() == true) {
            result.add(DeviceInfo.DEVICE_IP_ADDRESS)
        }
        if (manager.isSupportMacAddressInfo() == true) {
            result.add(DeviceInfo.DEVICE_MAC_ADDRESS)
        }
        if (manager.isSupportBleAddressInfo() == true) {
            result.add(DeviceInfo.DEVICE_BLE_ADDRESS)
        }
        if (manager.isSupportBootTimeInfo() == true) {
            result.add(DeviceInfo.DEVICE_BOOT_TIME)
        }
        Log.d(TAG, "getStatusInfoListData: size = ${result.size}, result = $result")
        return result
    }

}

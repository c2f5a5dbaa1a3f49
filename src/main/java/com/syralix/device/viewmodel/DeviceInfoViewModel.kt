/*
 * Builds the rows of a device information screen and adds support checks to the upgrade lookups
 * for the device held in hollyDevice. Each row and lookup depends on whether that device is
 * connected and on flags from compatManager. A flag that is null counts as unsupported. The view
 * model can also remove the current device's records from the local connection history in the
 * database.
 */
package com.syralix.device.viewmodel

import android.content.Context
import android.util.Log

import com.syralix.common.base.BaseViewModel
import com.syralix.common.base.IUiIntent
import com.syralix.device.data.enums.DeviceInfo
import com.syralix.hdp.core.IHollyDevOpt
import com.syralix.hdp.data.entity.DeviceDataEntity
import com.syralix.hdp.device.HollyDevice
import com.syralix.room.SyralixDb

class DeviceInfoViewModel : BaseViewModel<IUiIntent>(), IHollyDevOpt {

    /**
     * 当前设备
     */
    var hollyDevice: HollyDevice? = null

    /**
     * 获取设备连接状态
     */
    private fun isDeviceConnect(): Boolean {
        // The safe call followed by == true makes both a null device and a null flag count as
        // disconnected.
        return hollyDevice?.isConnect == true
    }

    /**
     * 获取设备系统升级信息
     *
     * @return 设备系统升级信息，设备不支持返回 null
     */
    override suspend fun getDeviceSystemUpgradeInfo(): DeviceDataEntity.Upgrade.DeviceSystemUpgradeInfo? {
        // A null support flag becomes false, so the inherited upgrade lookup runs only when
        // support is explicitly true; otherwise callers get null.
        val supportUpgradeSystem = compatManager.isSupportUpgradeSystem() ?: false
        return if (supportUpgradeSystem) {
            super.getDeviceSystemUpgradeInfo()
        } else {
            null
        }
    }

    /**
     * 获取设备 IQ 升级信息
     *
     * @return 设备 IQ 升级信息，设备不支持返回 null
     */
    override suspend fun getDeviceIqUpgradeInfo(): DeviceDataEntity.Upgrade.DeviceIqUpgradeInfo? {
        // Same rule as for the system upgrade: the inherited IQ lookup runs only when the flag is
        // explicitly true.
        val supportUpgradeIQ = compatManager.isSupportUpgradeIQ() ?: false
        return if (supportUpgradeIQ) {
            super.getDeviceIqUpgradeInfo()
        } else {
            null
        }
    }

    /**
     * 获取设备信息列表数据
     *
     * @param index 设备信息分组标记：1 表示设备基本信息；2 表示设备其它信息；其它值返回空列表
     * @return 设备信息列表数据
     */
    fun getDeviceInfoListData(index: Int): List<DeviceInfo> {
        val result = arrayListOf<DeviceInfo>()
        val deviceCompatManager = compatManager
        // Example: with a disconnected device, index 1 yields exactly name, model and SN (three
        // rows), index 2 yields an empty list, and any other index yields an empty list too.
        when (index) {
            1 -> {
                result.add(DeviceInfo.DEVICE_NAME)
                result.add(DeviceInfo.DEVICE_MODEL)
                result.add(DeviceInfo.DEVICE_SN)
                if (isDeviceConnect() && deviceCompatManager.isSupportMemoryInfo() == true) {
                    result.add(DeviceInfo.DEVICE_MEMORY)
                }
            }

            2 -> {
                if (isDeviceConnect()) {
                    if (deviceCompatManager.isSupportUpgradeSystem() == true) {
                        result.add(DeviceInfo.DEVICE_UPGRADE)
                    }
                    if (deviceCompatManager.isSupportNetConfig() == true) {
                        result.add(DeviceInfo.DEVICE_NET_CONFIG)
                    }
                    // The state row appears if at least one of the four address or boot-time flags
                    // is true.
                    if (isSupportDeviceState()) {
                        result.add(DeviceInfo.DEVICE_STATE)
                    }
                    if (deviceCompatManager.isSupportFactoryReset() == true) {
                        result.add(DeviceInfo.DEVICE_RESET)
                    }
                }
            }
        }

        Log.d(TAG, "getDeviceInfoListData: size = ${result.size}, result = $result")
        return result
    }

    /**
     * 删除已连接设备记录
     */
    suspend fun deleteDeviceFromLocalHistory(context: Context) {
        Log.d(TAG, "deleteDeviceFromLocalHistory: ")
        // If the history query returns null, nothing is deleted. If hollyDevice is null, the
        // filter matches records whose serial is null. An empty match still reaches delete with an
        // empty list.
        SyralixDb.getInstance(context)
            .connectDeviceDao()
            .getAllConnectDevice()
            ?.filter {
                it.deviceSn == hollyDevice?.deviceSN
            }?.let {
                SyralixDb.getInstance(context)
                    .connectDeviceDao()
                    .delete(it.toMutableList())
            }
    }

    /**
     * 是否有支持的设备状态信息
     * */
    private fun isSupportDeviceState(): Boolean {
        val deviceCompatManager = compatManager
        // Each flag is compared with true, so null values count as unsupported.
        return listOf(
            deviceCompatManager.isSupportIpAddressInfo(),
            deviceCompatManager.isSupportMacAddressInfo(),
            deviceCompatManager.isSupportBleAddressInfo(),
            deviceCompatManager.isSupportBootTimeInfo()
        ).any { it == true }
    }
}

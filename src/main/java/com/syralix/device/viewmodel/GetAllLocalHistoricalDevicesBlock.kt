/*
 * Loads every row from the local connect-device DAO, turns each into a HollyDevice and keeps only
 * camera devices, in the DAO's order.
 */
package com.syralix.device.viewmodel

import android.content.Context
import android.util.Log
import com.syralix.hdp.device.DeviceType
import com.syralix.hdp.device.HollyDevice
import com.syralix.room.SyralixDb

suspend fun DeviceViewModel.getAllLocalHistoricalDevicesBlock(context: Context): List<HollyDevice> {
    val list = mutableListOf<HollyDevice>()

    SyralixDb.getInstance(context).connectDeviceDao().getAllConnectDevice().forEach {
        list.add(
            HollyDevice(
                deviceType = DeviceType.fromID(it.deviceType), deviceName = it.deviceName,
                deviceSN = it.deviceSn, lastUsedTime = it.createTime
            )
        )
    }

    return list.filter { it.deviceType.isCameraDevice() }.apply {
        Log.d(TAG, "getAllLocalHistoricalDevices: $this")
    }
}

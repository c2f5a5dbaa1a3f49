/*
 * Fetches Bluetooth info from the current device strategy and logs it, even when the result is
 * null.
 */
package com.syralix.hdp.base

import android.util.Log
import com.syralix.hdp.data.entity.DeviceDataEntity

/** 获取设备蓝牙信息 */
internal suspend fun IDevService.getDeviceBleLogged(): DeviceDataEntity.System.DeviceBle? {
    val result = currentDeviceStrategy?.getDeviceBle()
    Log.d(TAG, "getDeviceBle: result = $result")
    return result

}

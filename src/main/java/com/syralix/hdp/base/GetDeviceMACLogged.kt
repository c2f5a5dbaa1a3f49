/*
 * Fetches the MAC address from the current device strategy and logs it, even when the result is
 * null.
 */
package com.syralix.hdp.base

import android.util.Log
import com.syralix.hdp.data.entity.DeviceDataEntity

/** 获取设备MAC */
internal suspend fun IDevService.getDeviceMACLogged(): DeviceDataEntity.System.DeviceMAC? {
    val result = currentDeviceStrategy?.getDeviceMAC()
    Log.d(TAG, "getDeviceMAC: result = $result")
    return result

}

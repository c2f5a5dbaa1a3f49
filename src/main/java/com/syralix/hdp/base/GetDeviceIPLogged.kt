/*
 * Fetches the device IP from the current device strategy and logs it, even when the result is
 * null.
 */
package com.syralix.hdp.base

import android.util.Log
import com.syralix.hdp.data.entity.DeviceDataEntity

/** 获取设备IP */
internal suspend fun IDevService.getDeviceIPLogged(): DeviceDataEntity.System.DeviceIP? {
    val result = currentDeviceStrategy?.getDeviceIP()
    Log.d(TAG, "getDeviceIP: result = $result")
    return result

}

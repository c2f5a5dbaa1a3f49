/*
 * Fetches the boot time from the current device strategy, logs it, and returns null when no
 * strategy is set.
 */
package com.syralix.hdp.base

import android.util.Log
import com.syralix.hdp.data.entity.DeviceDataEntity

/** 获取设备开机时间 */
internal suspend fun IDevService.getDeviceBootTimeLogged(): DeviceDataEntity.System.DeviceBootTime? {
    val result = currentDeviceStrategy?.getDeviceBootTime()
    Log.d(TAG, "getDeviceBootTime: result = $result")
    return result

}

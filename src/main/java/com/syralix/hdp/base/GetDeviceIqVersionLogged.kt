/*
 * Fetches the IQ version from the current device strategy, logs it, and returns null when no
 * strategy is set.
 */
package com.syralix.hdp.base

import android.util.Log
import com.syralix.hdp.data.entity.DeviceDataEntity

/** 获取设备版本 */
internal suspend fun IDevService.getDeviceIqVersionLogged(): DeviceDataEntity.System.DeviceIqVersion? {
    val result = currentDeviceStrategy?.getDeviceIqVersion()
    Log.d(TAG, "getDeviceIqVersion: result = $result")
    return result

}

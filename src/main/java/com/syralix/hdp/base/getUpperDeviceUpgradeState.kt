/*
 * Asks the current device strategy for the device-side upgrade state and logs it before returning
 * it.
 */
package com.syralix.hdp.base

import android.util.Log
import com.syralix.hdp.data.entity.DeviceDataEntity

/**
 *  @Description 设备端获取升级状态
 */
suspend fun IDevService.getUpperDeviceUpgradeState(): DeviceDataEntity.Upgrade.DeviceUpgradeState? {
    // Null when no device strategy is set.
    val result= currentDeviceStrategy?.getUpperDeviceUpgradeState()
    Log.d(TAG, "getUpperDeviceUpgradeState: result = $result")
    return result
}

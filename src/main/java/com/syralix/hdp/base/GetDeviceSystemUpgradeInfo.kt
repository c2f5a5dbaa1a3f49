/*
 * Retrieves system upgrade information through the current device strategy, logs it, and passes
 * null through when no strategy exists.
 */
package com.syralix.hdp.base

import android.util.Log

import com.syralix.hdp.data.entity.DeviceDataEntity

/**
 * 获取系统升级信息
 */
suspend fun IDevService.getDeviceSystemUpgradeInfo(): DeviceDataEntity.Upgrade.DeviceSystemUpgradeInfo? {
    return currentDeviceStrategy?.getDeviceSystemUpgradeInfo().let {
        Log.d(TAG, "getDeviceSystemUpgradeInfo: result = $it")
        return@let it
    }
}

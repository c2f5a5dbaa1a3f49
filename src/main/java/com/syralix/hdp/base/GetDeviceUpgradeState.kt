/*
 * Reports the upgrade state from the current device strategy and logs it; a missing strategy gives
 * null.
 */
package com.syralix.hdp.base

import android.util.Log

import com.syralix.hdp.data.entity.DeviceDataEntity

/**
 * 获取当前的升级状态
 */
suspend fun IDevService.getDeviceUpgradeState(): DeviceDataEntity.Upgrade.DeviceUpgradeState? {
    return currentDeviceStrategy?.getDeviceUpgradeState().let {
        Log.d(TAG, "getDeviceUpgradeState: result = $it")
        return@let it
    }
}

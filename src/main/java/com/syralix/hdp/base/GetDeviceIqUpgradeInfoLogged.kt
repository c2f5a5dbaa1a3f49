/*
 * Fetches IQ firmware upgrade info from the current device strategy and logs it; the result is
 * null when no strategy is set.
 */
package com.syralix.hdp.base

import android.util.Log
import com.syralix.hdp.data.entity.DeviceDataEntity

/**
 * 获取设备IQ固件升级信息
 *
 */
internal suspend fun IDevService.getDeviceIqUpgradeInfoLogged(): DeviceDataEntity.Upgrade.DeviceIqUpgradeInfo? {
    val result = currentDeviceStrategy?.getDeviceIqUpgradeInfo()
    Log.d(TAG, "getDeviceIqUpgradeInfo: result = $result")
    return result

}

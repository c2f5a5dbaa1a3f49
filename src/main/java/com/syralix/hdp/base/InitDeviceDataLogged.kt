/*
 * Fetches the initial device data list from the current strategy and logs it, returning an empty
 * list when no strategy is set.
 */
package com.syralix.hdp.base

import android.util.Log
import com.syralix.hdp.data.entity.DeviceDataEntity

internal suspend fun IDevService.initDeviceDataLogged(): List<DeviceDataEntity?> {
    val result = currentDeviceStrategy?.initDeviceData() ?: emptyList()
    Log.d(TAG, "initDeviceData: result = $result")
    return result
}

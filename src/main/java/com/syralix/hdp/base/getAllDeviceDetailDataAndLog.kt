/*
 * Fetches system data from the current device strategy and logs it; a missing strategy or a null
 * result gives an empty list.
 */
package com.syralix.hdp.base

import android.util.Log
import com.syralix.hdp.data.entity.DeviceDataEntity

suspend fun IDevService.getAllDeviceDetailDataAndLog(): List<DeviceDataEntity.System?> {
    val result = getCurrentDeviceStrategy()?.getAllSystemData() ?: emptyList()
    Log.d(TAG, "getAllDeviceDetailData: result = ${result}")
    return result
}

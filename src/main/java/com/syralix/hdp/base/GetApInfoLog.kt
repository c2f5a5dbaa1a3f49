/*
 * Fetches access-point info from the current device strategy and logs it, returning null when no
 * strategy is set.
 */
package com.syralix.hdp.base

import android.util.Log
import com.syralix.hdp.data.entity.DeviceDataEntity

suspend fun IDevService.getApInfoLog(): DeviceDataEntity.System.ApInfo? {
    val getApInfo = currentDeviceStrategy?.getApInfo()
    Log.d(TAG, "getApInfo: result = $getApInfo")
    return getApInfo
}

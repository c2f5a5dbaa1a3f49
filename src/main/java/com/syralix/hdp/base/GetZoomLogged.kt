/*
 * Reads the zoom value from the current device strategy and logs it, returning null whenever no
 * strategy is set.
 */
package com.syralix.hdp.base

import android.util.Log
import com.syralix.hdp.data.entity.DeviceDataEntity

internal suspend fun IDevService.getZoomLogged(): DeviceDataEntity.CameraParam.RegularList.Zoom? {
    val result = currentDeviceStrategy?.getZoom()
    Log.d(TAG, "getZoom: result = $result")
    return result
}

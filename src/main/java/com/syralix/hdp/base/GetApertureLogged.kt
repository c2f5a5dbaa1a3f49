/*
 * Fetches the aperture from the current device strategy, logs it, and returns null when no
 * strategy is set.
 */
package com.syralix.hdp.base

import android.util.Log
import com.syralix.hdp.data.entity.DeviceDataEntity

/** 获取光圈 */
internal suspend fun IDevService.getApertureLogged(): DeviceDataEntity.CameraParam.IrregularList.Aperture? {
    val result = currentDeviceStrategy?.getAperture()
    Log.d(TAG, "getAperture: result = $result")
    return result

}

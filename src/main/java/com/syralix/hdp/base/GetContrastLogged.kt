/*
 * Fetches the contrast from the current device strategy, logs it, and returns null when no
 * strategy is set.
 */
package com.syralix.hdp.base

import android.util.Log
import com.syralix.hdp.data.entity.DeviceDataEntity

/** 获取对比度 */
internal suspend fun IDevService.getContrastLogged(): DeviceDataEntity.CameraParam.RegularList.Contrast? {
    val result = currentDeviceStrategy?.getContrast()
    Log.d(TAG, "getContrast: result = $result")
    return result

}

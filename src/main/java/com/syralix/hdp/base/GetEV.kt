/*
 * Reads the EV value from the current device strategy, logs it and returns it.
 */
package com.syralix.hdp.base

import android.util.Log
import com.syralix.hdp.data.entity.DeviceDataEntity

suspend fun IDevService.getEV(): DeviceDataEntity.CameraParam.RegularList.EV? {
    // Null if no strategy is set.
    val result = currentDeviceStrategy?.getEV()
    Log.d(TAG,"getEV: result = ${result}")
    return result
}

/*
 * Reads the toning color template from the current device strategy, logging it before returning.
 */
package com.syralix.hdp.base

import android.util.Log
import com.syralix.hdp.data.entity.DeviceDataEntity

suspend fun IDevService.getToningColor(): DeviceDataEntity.Toning.ToningTemplate? {
    // Null when no strategy is set.
    val result =  currentDeviceStrategy?.getToningColor()
    Log.d(TAG, "getToningColor: result = $result")
    return result
}

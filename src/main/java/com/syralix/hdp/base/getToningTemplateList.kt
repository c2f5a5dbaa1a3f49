/*
 * Fetches the toning template list through the current device strategy and logs what it returned.
 */
package com.syralix.hdp.base

import android.util.Log
import com.syralix.hdp.data.entity.DeviceDataEntity

suspend fun IDevService.getToningTemplateList(): DeviceDataEntity.Toning.ToningTemplateList? {
    // The safe call gives null with no strategy.
    val result = currentDeviceStrategy?.getToningTemplateList()
    Log.d(TAG, "getToningTemplateList: result = $result")
    return result
}

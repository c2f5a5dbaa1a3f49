/*
 * Asks the current device strategy to create the given toning template and logs the outcome.
 */
package com.syralix.hdp.base

import android.util.Log
import com.syralix.hdp.data.entity.DeviceDataEntity

suspend fun IDevService.createToningTemplate(template: DeviceDataEntity.Toning.ToningTemplate): Boolean {
    // With no strategy set, this reports false.
    val result = currentDeviceStrategy?.createToningTemplate(template) ?: false
    Log.d(TAG,"createToningTemplate: result = ${result}")
    return result
}

/*
 * Reads the anti-flicker state from the current device strategy and logs it, returning null when
 * no strategy is set.
 */
package com.syralix.hdp.base

import android.util.Log
import com.syralix.hdp.data.entity.DeviceDataEntity

suspend fun IDevService.getAntiFlickerLog(): DeviceDataEntity.CameraParam.StateList.AntiFlicker? {
    val getAntiFlicker = currentDeviceStrategy?.getAntiFlicker()
    Log.d(TAG, "getAntiFlicker: result = $getAntiFlicker")
    return getAntiFlicker
}

/*
 * Gets the device state from the current device strategy; the log line still runs when that
 * strategy is null.
 */
package com.syralix.hdp.base

import android.util.Log

import com.syralix.hdp.data.entity.DeviceDataEntity

/**
 *  获取设备的状态
 */
suspend fun IDevService.getDeviceState(): DeviceDataEntity.System.DeviceState? {
    return currentDeviceStrategy?.getDeviceState().let {
        Log.d(TAG, "getDeviceState: result = $it")
        return@let it
    }
}

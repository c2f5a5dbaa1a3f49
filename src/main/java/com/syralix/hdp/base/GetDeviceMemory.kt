/*
 * Reads device memory through the current device strategy and logs whatever comes back.
 */
package com.syralix.hdp.base

import android.util.Log

import com.syralix.hdp.data.entity.DeviceDataEntity

/**
 * 获取设备的内存
 */
suspend fun IDevService.getDeviceMemory(): DeviceDataEntity.System.DeviceMemory? {
    // This is a plain let, not ?.let, so the log still runs when the result is null.
    return currentDeviceStrategy?.getDeviceMemory().let {
        Log.d(TAG, "getDeviceMemory: result = $it")
        return@let it
    }
}

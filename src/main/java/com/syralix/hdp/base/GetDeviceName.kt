/*
 * Returns the device name reported by the current device strategy and logs it, or null when there
 * is no strategy.
 */
package com.syralix.hdp.base

import android.util.Log

import com.syralix.hdp.data.entity.DeviceDataEntity

/**
 * 获取设备的名称
 */
suspend fun IDevService.getDeviceName(): DeviceDataEntity.System.DeviceName? {
    return currentDeviceStrategy?.getDeviceName().let {
        Log.d(TAG, "getDeviceName: result = $it")
        return@let it
    }
}

/*
 * Queries the current device strategy for the serial number and logs the result, which may be
 * null.
 */
package com.syralix.hdp.base

import android.util.Log

import com.syralix.hdp.data.entity.DeviceDataEntity

/**
 * 获取设备的序列号
 */
suspend fun IDevService.getDeviceSN(): DeviceDataEntity.System.DeviceSN? {
    return currentDeviceStrategy?.getDeviceSN().let {
        Log.d(TAG, "getDeviceSN: result = $it")
        return@let it
    }
}

/*
 * Looks up the system version through the current device strategy and logs the result, which is
 * null without a strategy.
 */
package com.syralix.hdp.base

import android.util.Log

import com.syralix.hdp.data.entity.DeviceDataEntity

/**
 * 获取设备系统版本
 */
suspend fun IDevService.getDeviceSystemVersion(): DeviceDataEntity.System.DeviceSystemVersion? {
    return currentDeviceStrategy?.getDeviceSystemVersion().let {
        Log.d(TAG, "getDeviceSystemVersion: result = $it")
        return@let it
    }
}

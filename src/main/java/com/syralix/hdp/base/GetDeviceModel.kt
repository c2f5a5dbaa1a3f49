/*
 * Fetches the device model from the current device strategy and gives null when no strategy is
 * set.
 */
package com.syralix.hdp.base

import android.util.Log

import com.syralix.hdp.data.entity.DeviceDataEntity

/**
 * 获取设备的型号
 */
suspend fun IDevService.getDeviceModel(): DeviceDataEntity.System.DeviceModel? {
    return currentDeviceStrategy?.getDeviceModel().let {
        Log.d(TAG, "getDeviceModel: result = $it")
        return@let it
    }
}

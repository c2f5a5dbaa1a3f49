/*
 * Forwards the camera-parameter query to the current device strategy and logs what comes back.
 */
package com.syralix.hdp.base

import android.util.Log

import com.syralix.hdp.data.entity.DeviceDataEntity

suspend fun IDevService.getAllCameraParamData(): List<DeviceDataEntity.CameraParam> {
    // With no strategy set, this yields an empty list.
    val result = currentDeviceStrategy?.getAllCameraParamData() ?: emptyList()
    Log.d(TAG, "getAllCameraParamData: result = $result")
    return result
}

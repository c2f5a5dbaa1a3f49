/*
 * Requests every camera parameter with one multi-parameter command and parses the reply, falling
 * back to the supplied superclass fetch when the reply is not a String or parses to null.
 */
package com.syralix.hdp.core.service

import android.util.Log
import com.syralix.common.global.dispatchOnMainImd
import com.syralix.hdp.data.entity.DeviceDataEntity

// superGetAllCameraParamData is the superclass implementation, used when no usable result arrives
internal suspend fun V2DeviceService.getAllCameraParamDataBody(
    superGetAllCameraParamData: suspend () -> List<DeviceDataEntity.CameraParam>
): List<DeviceDataEntity.CameraParam>
{
    val cmdDto = protocol.createMultiCameraParamGetCmdDto()
    val result = doGetData(protocol.common,cmdDto) as? String ?: return superGetAllCameraParamData()
    Log.i(TAG, "getAllCameraParamData: result = $result")
    val realResult = protocol.parseMultiCameraParamCmdDto(result)
    Log.i(TAG, "getAllCameraParamData: realResult = $realResult")
    // A null parse sends nothing to the mapper, and the fallback below supplies the result.
    dispatchOnMainImd { realResult?.forEach { mapper.onGetDeviceData(it) } }
    return realResult ?: superGetAllCameraParamData()
}

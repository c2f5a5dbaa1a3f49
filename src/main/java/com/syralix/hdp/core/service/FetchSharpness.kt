/*
 * Fetches the sharpness parameter: the request runs inside dispatchOnIo, the raw reply is parsed
 * through protocol.parseResponseCmdDto, and the result is optionally passed to
 * mapper.onGetDeviceData through dispatchOnMainImd.
 */
package com.syralix.hdp.core.service

import android.util.Log
import com.syralix.common.global.dispatchOnIo
import com.syralix.common.global.dispatchOnMainImd
import com.syralix.hdp.core.protocol.ResponseType
import com.syralix.hdp.data.entity.DeviceDataEntity

internal suspend fun V2DeviceService.fetchSharpness(needCache: Boolean = true):
        DeviceDataEntity.CameraParam.RegularList.Sharpness? {
    val cmdProtocol = protocol.sharpness
    return dispatchOnIo {
        // A null reply ends the fetch with null before any parsing or caching happens.
        val result = getData(cmdProtocol) ?: return@dispatchOnIo null
        Log.i(TAG, "tryGetData: cmdProtocol = $cmdProtocol, result = $result")
        // The as? cast turns a parse result of any other type into null instead of throwing.
        val realResult = protocol.parseResponseCmdDto(
            cmdProtocol = cmdProtocol,
            response = result,
            responseType = ResponseType.WRITE
        ) as? DeviceDataEntity.CameraParam.RegularList.Sharpness ?: return@dispatchOnIo null
        Log.i(TAG, "tryGetData: cmdProtocol = $cmdProtocol, realResult = $realResult")
        if (!needCache) return@dispatchOnIo realResult
        dispatchOnMainImd { mapper.onGetDeviceData(realResult) }
        return@dispatchOnIo realResult
    }
}

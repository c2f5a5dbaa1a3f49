/*
 * Fetches the Zoom setting the same way as getWB: it reads and parses on the IO dispatcher, passes
 * the typed Zoom to the mapper, then returns it.
 */
package com.syralix.hdp.core.service

import android.util.Log
import com.syralix.common.global.dispatchOnIo
import com.syralix.common.global.dispatchOnMainImd
import com.syralix.hdp.core.protocol.ResponseType
import com.syralix.hdp.data.entity.DeviceDataEntity

suspend fun V2DeviceService.getZoom(): DeviceDataEntity.CameraParam.RegularList.Zoom? {
    val cmdProtocol = protocol.zoom
    return dispatchOnIo {
        // A null from getData returns null at once, leaving the mapper untouched.
        val result = getData(cmdProtocol) ?: return@dispatchOnIo null
        Log.i(TAG, "tryGetData: cmdProtocol = $cmdProtocol, result = $result")
        val realResult = protocol.parseResponseCmdDto(cmdProtocol, result, ResponseType.WRITE)
        // Parsing that yields any non-Zoom type is treated as a failed read.
        if (realResult !is DeviceDataEntity.CameraParam.RegularList.Zoom) return@dispatchOnIo null
        Log.i(
            TAG,
            "tryGetData: cmdProtocol = $cmdProtocol, realResult = $realResult"
        )

        // Cache the parsed value on the main thread
        dispatchOnMainImd {
            mapper.onGetDeviceData(realResult)
        }
        return@dispatchOnIo realResult
    }
}

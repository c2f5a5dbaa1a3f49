/*
 * Fetches raw data for a command, parses it into an ISO entity and can hand it to the mapper. If
 * getData returns null, or the parsed result is not an ISO entity, the function returns null
 * before reaching the mapper.
 */
package com.syralix.hdp.core.service

import android.util.Log
import com.syralix.common.global.dispatchOnMainImd
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.core.protocol.ResponseType
import com.syralix.hdp.data.entity.DeviceDataEntity

internal suspend fun V2DeviceService.tryGetIsoData(
    cmdProtocol: CmdProtocol,
    needCache: Boolean
): DeviceDataEntity.CameraParam.IrregularList.ISO? {
    val result = getData(cmdProtocol)?:return null
        Log.i(TAG, "tryGetData: cmdProtocol = $cmdProtocol, result = $result")
        val realResult =
            protocol.parseResponseCmdDto(cmdProtocol, result, ResponseType.WRITE) as? DeviceDataEntity.CameraParam.IrregularList.ISO
                ?:return null
    Log.i(TAG, "tryGetData: cmdProtocol = $cmdProtocol, realResult = $realResult")
    // With needCache false the caller still gets the value, but the mapper is never called.
    if (!needCache) {
        return realResult
    }
    // Cache the parsed value on the main thread
    dispatchOnMainImd {
        mapper.onGetDeviceData(realResult)
    }
    return realResult
}

package com.syralix.hdp.core.service

import android.util.Log

import com.syralix.common.global.dispatchOnMainImd
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.core.protocol.ResponseType
import com.syralix.hdp.data.entity.DeviceDataEntity

/**
 * Fetches raw data for a command, parses it as an exposure-lock entity and, when needCache is set,
 * passes it to cacheExposureLock inside dispatchOnMainImd.
 */
suspend fun V2DeviceService.tryGetExposureLock(
    cmdProtocol: CmdProtocol,
    needCache: Boolean
): DeviceDataEntity.CameraParam.StateList.ExposureLock? {
    // A null raw response returns null before any logging or parsing.
    val result = getData(cmdProtocol) ?: return null
    Log.i(TAG, "tryGetData: cmdProtocol = $cmdProtocol, result = $result")
    // Any parsed result that is not an ExposureLock also yields null.
    val realResult = protocol.parseResponseCmdDto(
        cmdProtocol,
        result,
        ResponseType.WRITE
    ) as? DeviceDataEntity.CameraParam.StateList.ExposureLock ?: return null
    Log.i(TAG, "tryGetData: cmdProtocol = $cmdProtocol, realResult = $realResult")
    if (!needCache) {
        return realResult
    }
    dispatchOnMainImd {
        cacheExposureLock(realResult)
    }
    return realResult
}

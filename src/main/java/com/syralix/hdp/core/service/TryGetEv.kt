/*
 * Fetches raw data for a command, parses it as an EV entity and, when needCache is set, passes it
 * to cacheEv inside dispatchOnMainImd.
 */
package com.syralix.hdp.core.service

import android.util.Log

import com.syralix.common.global.dispatchOnMainImd
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.core.protocol.ResponseType
import com.syralix.hdp.data.entity.DeviceDataEntity

suspend fun V2DeviceService.tryGetEv(cmdProtocol: CmdProtocol, needCache: Boolean): DeviceDataEntity.CameraParam.RegularList.EV? {
    // A null raw response returns null before any logging or parsing.
    val result = getData(cmdProtocol) ?: return null
    Log.i(TAG, "tryGetData: cmdProtocol = $cmdProtocol, result = $result")
    // Any parsed result that is not an EV also yields null.
    val realResult = protocol.parseResponseCmdDto(
        cmdProtocol,
        result,
        ResponseType.WRITE
    ) as? DeviceDataEntity.CameraParam.RegularList.EV ?: return null
    Log.i(TAG, "tryGetData: cmdProtocol = $cmdProtocol, realResult = $realResult")
    if (!needCache) {
        return realResult
    }
    dispatchOnMainImd {
        cacheEv(realResult)
    }
    return realResult
}

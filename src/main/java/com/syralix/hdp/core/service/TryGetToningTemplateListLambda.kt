/*
 * Requests a command's data, parses the reply as a WRITE response and accepts only a
 * ToningTemplateList, returning null otherwise. If needCache is true, the list is first passed to
 * tryGetDataCache on the main dispatcher. The same list is returned whether or not it was cached.
 */
package com.syralix.hdp.core.service

import android.util.Log
import com.syralix.common.global.dispatchOnMainImd
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.core.protocol.ResponseType
import com.syralix.hdp.data.entity.DeviceDataEntity

internal suspend fun V2DeviceService.tryGetToningTemplateList(
    cmdProtocol: CmdProtocol, needCache: Boolean
): DeviceDataEntity.Toning.ToningTemplateList? {
    val result = getData(cmdProtocol)
    if (result != null) {
        Log.i(TAG, "tryGetData: cmdProtocol = $cmdProtocol, result = $result")
        val realResult = protocol.parseResponseCmdDto(cmdProtocol, result, ResponseType.WRITE)
        // Other entity types from the parser fall through to the null return.
        if (realResult is DeviceDataEntity.Toning.ToningTemplateList) {
            Log.i(
                TAG, "tryGetData: cmdProtocol = $cmdProtocol, realResult = $realResult"
            )
            if (!needCache) return realResult
            dispatchOnMainImd {
                tryGetDataCache(realResult)
            }
            return realResult
        }
    }
    return null
}

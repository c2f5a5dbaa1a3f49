/*
 * Fetches raw data for a command, parses it as a WRITE response and returns it only when it is a
 * ToningTemplateList. When caching is requested, the list also goes to tryGetPresetCache on the
 * main dispatcher. A null reply or any other parsed type yields null.
 */
package com.syralix.hdp.core.service

import android.util.Log
import com.syralix.common.global.dispatchOnMainImd
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.core.protocol.ResponseType
import com.syralix.hdp.data.entity.DeviceDataEntity

internal suspend fun V2DeviceService.tryGetPresetTemplateList(
    cmdProtocol: CmdProtocol, needCache: Boolean
): DeviceDataEntity.Toning.ToningTemplateList? {
    val result = getData(cmdProtocol)
    if (result != null) {
        Log.i(TAG, "tryGetData: cmdProtocol = $cmdProtocol, result = $result")
        val realResult =
            protocol.parseResponseCmdDto(cmdProtocol, result, ResponseType.WRITE)
        if (realResult is DeviceDataEntity.Toning.ToningTemplateList) {
            Log.i(TAG, "tryGetData: cmdProtocol = $cmdProtocol, realResult = $realResult")
            // Without caching, the parsed list is returned directly and the mapper is never
            // touched.
            if (!needCache) return realResult
            dispatchOnMainImd {
                tryGetPresetCache(realResult)
            }
            return realResult
        }
    }
    return null
}

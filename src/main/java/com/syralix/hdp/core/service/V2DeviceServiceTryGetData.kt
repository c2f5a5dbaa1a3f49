/*
 * Fetches data for one command through the device service, parses the raw reply as a WRITE
 * response and returns the parsed entity, or null when either step yields null.
 */
package com.syralix.hdp.core.service

import android.util.Log
import com.syralix.common.global.dispatchOnMainImd
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.core.protocol.ResponseType
import com.syralix.hdp.data.entity.DeviceDataEntity

class V2DeviceServiceTryGetData(
    private val service: V2DeviceService,
    private val cmdProtocol: CmdProtocol,
    private val needCache: Boolean,
) {

    suspend operator fun invoke(): DeviceDataEntity? {
        val result = service.getData(cmdProtocol) ?: return null
        Log.i(service.TAG, "tryGetData: cmdProtocol = $cmdProtocol, result = $result")
        val realResult =
            service.protocol.parseResponseCmdDto(cmdProtocol, result, ResponseType.WRITE)
                ?: return null
        Log.i(service.TAG, "tryGetData: cmdProtocol = $cmdProtocol, realResult = $realResult")
        if (!needCache) return realResult
        // Only when needCache is set is the parsed result also forwarded to the mapper, dispatched
        // on the main thread; the caller gets the same entity either way.
        dispatchOnMainImd {
            service.mapper.onNotifyDeviceData(realResult)
        }
        return realResult
    }

}

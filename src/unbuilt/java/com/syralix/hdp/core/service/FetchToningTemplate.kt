/*
 * Fetches a toning template without wrapping the work in dispatchOnIo, so it runs in the caller's
 * coroutine context; callers may pass another CmdProtocol in place of protocol.toningTmpl.
 */
package com.syralix.hdp.core.service

import android.util.Log
import com.syralix.common.global.dispatchOnMainImd
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.core.protocol.ResponseType
import com.syralix.hdp.data.entity.DeviceDataEntity

internal suspend fun V2DeviceService.fetchToningTemplate(
    cmdProtocol: CmdProtocol = protocol.toningTmpl,
    needCache: Boolean = true
): DeviceDataEntity.Toning.ToningTemplate? {
    val result = getData(cmdProtocol) ?: return null
    Log.i(TAG, "tryGetData: cmdProtocol = $cmdProtocol, result = $result")
    // A reply that does not parse into a ToningTemplate returns null, as does a null reply from
    // getData.
    val realResult = protocol.parseResponseCmdDto(
        cmdProtocol = cmdProtocol,
        value = result,
        responseType = ResponseType.WRITE
    ) as? DeviceDataEntity.Toning.ToningTemplate ?: return null
    Log.i(TAG, "tryGetData: cmdProtocol = $cmdProtocol, realResult = $realResult")
    if (!needCache) return realResult
    dispatchOnMainImd { mapper.onGetDeviceData(realResult) }
    return realResult
}

/*
 * Requests data for the given command, parses the reply as a network state and, if asked, forwards
 * that state to the mapper. Both the raw and the parsed result are logged.
 */
package com.syralix.hdp.core.service

import android.util.Log
import com.syralix.common.global.dispatchOnIo
import com.syralix.common.global.dispatchOnMainImd
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.core.protocol.ResponseType
import com.syralix.hdp.data.entity.DeviceDataEntity

/**
 * 尝试获取数据.
 */
internal suspend fun V2DeviceService.tryGetNetState(
    cmdProtocol: CmdProtocol,
    needCache: Boolean,
): DeviceDataEntity.Network.NetState? = dispatchOnIo {
    // When getData returns null, the call returns null without logging.
    val result = getData(cmdProtocol) ?: return@dispatchOnIo null
    Log.i(TAG, "tryGetData: cmdProtocol = $cmdProtocol, result = $result")
    (protocol.parseResponseCmdDto(cmdProtocol, result, ResponseType.WRITE) as? DeviceDataEntity.Network.NetState)?.also {
        Log.i(TAG, "tryGetData: cmdProtocol = $cmdProtocol, realResult = $it")
        // When needCache is false, the state is still returned but is not passed to the mapper.
        if (needCache) {
            dispatchOnMainImd { mapper.onGetDeviceData(it) }
        }
    }
}

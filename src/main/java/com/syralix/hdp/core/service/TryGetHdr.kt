/*
 * Sends an HDR read command, parses the reply into an HDR state, and can pass that state to the
 * mapper on the main thread.
 */
package com.syralix.hdp.core.service

import android.util.Log
import com.syralix.common.global.dispatchOnIo
import com.syralix.common.global.dispatchOnMainImd
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.core.protocol.ResponseType
import com.syralix.hdp.data.entity.DeviceDataEntity

internal suspend fun V2DeviceService.tryGetHdr(
    cmdProtocol: CmdProtocol, needCache: Boolean = true
): DeviceDataEntity.CameraParam.StateList.HDR? = dispatchOnIo {
    val result = getData(cmdProtocol) ?: return@dispatchOnIo null
    Log.i(TAG, "tryGetData: cmdProtocol = $cmdProtocol, result = $result")
    (protocol.parseResponseCmdDto(
        cmdProtocol, result, ResponseType.WRITE
    ) as? DeviceDataEntity.CameraParam.StateList.HDR)
        ?.also {
            Log.i(TAG, "tryGetData: cmdProtocol = $cmdProtocol, realResult = $it")

            // With needCache false, the parsed value is still returned, but the mapper never
            // receives it.
            if (!needCache) return@also
            dispatchOnMainImd {
                mapper.onGetDeviceData(it)
            }
        }
}

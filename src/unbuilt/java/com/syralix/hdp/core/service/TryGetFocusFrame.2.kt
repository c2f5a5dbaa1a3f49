package com.syralix.hdp.core.service

import android.util.Log
import com.syralix.common.global.dispatchOnIo
import com.syralix.common.global.dispatchOnMainImd
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.core.protocol.ResponseType
import com.syralix.hdp.data.entity.DeviceDataEntity

/**
 * A reply that parses to another type also returns null.
 */
internal suspend fun V2DeviceService.tryGetFocusFrame(
    cmdProtocol: CmdProtocol,
    needCache: Boolean = true
): DeviceDataEntity.CameraParam.StateList.FocusFrame? = dispatchOnIo {
    // A null from getData returns null before any parsing or logging.
    val result = getData(cmdProtocol) ?: return@dispatchOnIo null
    Log.i(TAG, "tryGetData: cmdProtocol = $cmdProtocol, result = $result")
    (protocol.parseResponseCmdDto(
        cmdProtocol, result, ResponseType.WRITE
    ) as? DeviceDataEntity.CameraParam.StateList.FocusFrame)
        ?.also {
            Log.i(TAG, "tryGetData: cmdProtocol = $cmdProtocol, realResult = $it")
            // With needCache false the parsed value is returned without reaching mapper.
            if (!needCache) return@also
            dispatchOnMainImd {
                mapper.onGetDeviceData(it)
            }
        }
}

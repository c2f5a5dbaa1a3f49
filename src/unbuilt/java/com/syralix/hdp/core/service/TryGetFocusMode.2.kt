package com.syralix.hdp.core.service

import android.util.Log
import com.syralix.common.global.dispatchOnIo
import com.syralix.common.global.dispatchOnMainImd
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.core.protocol.ResponseType
import com.syralix.hdp.data.entity.DeviceDataEntity

/**
 * A reply that parses to a type other than FocusMode returns null.
 */
internal suspend fun V2DeviceService.tryGetFocusMode(
    cmdProtocol: CmdProtocol, needCache: Boolean = true
): DeviceDataEntity.CameraParam.IrregularList.FocusMode? = dispatchOnIo {
    // No data from getData returns null with nothing parsed or logged.
    val result = getData(cmdProtocol) ?: return@dispatchOnIo null
    Log.i(TAG, "tryGetData: cmdProtocol = $cmdProtocol, result = $result")
    (protocol.parseResponseCmdDto(
        cmdProtocol, result, ResponseType.WRITE
    ) as? DeviceDataEntity.CameraParam.IrregularList.FocusMode)
        ?.also {
            Log.i(TAG, "tryGetData: cmdProtocol = $cmdProtocol, realResult = $it")

            // With needCache false the result is returned but mapper never sees it.
            if (!needCache) return@also
            dispatchOnMainImd {
                mapper.onGetDeviceData(it)
            }
        }

}

/*
 * Fetches raw bytes for cmdProtocol through doGetData and parses them as a descriptor or
 * characteristic response, following isDescriptor.
 */
package com.syralix.hdp.core.service

import android.util.Log
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.core.protocol.ResponseType
import com.syralix.hdp.data.entity.DeviceDataEntity

private suspend fun V1DeviceService.readNameDataOnIo(
    cmdProtocol: CmdProtocol,
    isDescriptor: Boolean
): DeviceDataEntity.System.DeviceName? {
    Log.d(TAG, "getData: cmdProtocol = $cmdProtocol, isDescriptor = $isDescriptor")

    val responseType = if (isDescriptor) {
        ResponseType.READ_DESCRIPTOR
    } else {
        ResponseType.READ_CHARACTERISTIC
    }

    val data = doGetData(cmdProtocol, isDescriptor) ?: return null
    // The let keeps the result only if it is a DeviceName; any other parsed type, like missing
    // data, ends as null.
    val result = protocol.parseResponseCmdDto(cmdProtocol, data, responseType)
        .let { if (it is DeviceDataEntity.System.DeviceName) it else null }

    Log.i(TAG, "getData: result = $result = cmdProtocol = $cmdProtocol, isDescriptor = $isDescriptor")

    return result
}

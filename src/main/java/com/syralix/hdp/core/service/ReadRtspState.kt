/*
 * Reads one RTSP state value from a device by fetching the raw bytes for a command from either its
 * characteristic or its descriptor, then having the protocol parse them as a response of the
 * matching type.
 */
package com.syralix.hdp.core.service

import android.util.Log
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.core.protocol.ResponseType
import com.syralix.hdp.data.entity.DeviceDataEntity

suspend fun V1DeviceService.readRtspState(
    cmdProtocol: CmdProtocol,
    isDescriptor: Boolean
): DeviceDataEntity.System.RtspState? {
    Log.d(TAG, "getData: cmdProtocol = $cmdProtocol, isDescriptor = $isDescriptor")
    val responseType =
        if (isDescriptor) ResponseType.READ_DESCRIPTOR else ResponseType.READ_CHARACTERISTIC
    // If no bytes come back, parsing is skipped and null is returned.
    val byteData = doGetData(cmdProtocol, isDescriptor) ?: return null
    // The as? cast gives null when the parser returns another entity type, and apply only logs the
    // outcome without changing it.
    return (protocol.parseResponseCmdDto(cmdProtocol, byteData, responseType) as? DeviceDataEntity.System.RtspState).apply {
        Log.i(TAG, "getData: result = $this = cmdProtocol = $cmdProtocol, isDescriptor = $isDescriptor")
    }
}

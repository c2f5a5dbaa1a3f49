/*
 * Reads a command's value from the device as a descriptor or as a characteristic, parses it, and
 * returns it only if it is an RTSP address entry.
 */
package com.syralix.hdp.core.service

import android.util.Log
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.core.protocol.ResponseType
import com.syralix.hdp.data.entity.DeviceDataEntity

suspend fun V1DeviceService.fetchRtspAddress(
    cmdProtocol: CmdProtocol,
    isDescriptor: Boolean,
): DeviceDataEntity.System.RtspAddress? {
    Log.d(TAG, "getData: cmdProtocol = $cmdProtocol, isDescriptor = $isDescriptor")
    val type =
        if (isDescriptor) ResponseType.READ_DESCRIPTOR else ResponseType.READ_CHARACTERISTIC
    val value = doGetData(cmdProtocol, isDescriptor)
    if (value == null) {
        return null
    }
    val deviceData = protocol.parseResponseCmdDto(cmdProtocol, value, type)
    // A parsed entry of any other type gives null, the same result as a failed read.
    val result = deviceData as? DeviceDataEntity.System.RtspAddress
    Log.i(TAG, "getData: result = $result = cmdProtocol = $cmdProtocol, isDescriptor = $isDescriptor")
    return result
}

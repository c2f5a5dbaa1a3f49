/*
 * Reads a device name from either the characteristic or, when isDescriptor is set, its descriptor,
 * and parses the bytes with the ResponseType matching that source. Returns null when doGetData
 * yields nothing.
 */
package com.syralix.hdp.core.service

import android.util.Log
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.core.protocol.ResponseType
import com.syralix.hdp.data.entity.DeviceDataEntity

private suspend fun V1DeviceService.readNameData(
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
    val res = protocol.parseResponseCmdDto(cmdProtocol, data, responseType)
    // A parsed value of any other entity type is dropped, so callers only ever see a DeviceName or
    // null.
    val result = if (res is DeviceDataEntity.System.DeviceName) {
        res
    } else {
        null
    }

    Log.i(TAG, "getData: result = $result = cmdProtocol = $cmdProtocol, isDescriptor = $isDescriptor")

    return result
}

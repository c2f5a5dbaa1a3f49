/*
 * Reads either a characteristic or a descriptor through doGetData, parses the bytes with the
 * protocol, and keeps the result only if it is a microphone info list.
 */
package com.syralix.hdp.core.service

import android.util.Log
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.core.protocol.ResponseType
import com.syralix.hdp.data.entity.DeviceDataEntity

suspend fun V1DeviceService.readMicInfoDescriptor(
    cmdProtocol: CmdProtocol, isDescriptor: Boolean
): DeviceDataEntity.Mic.MicInfoList? {
    Log.d(TAG, "getData: cmdProtocol = $cmdProtocol, isDescriptor = $isDescriptor")
    // The flag chooses both what doGetData reads and how the parser interprets the returned data.
    val type =
        if (isDescriptor) ResponseType.READ_DESCRIPTOR
        else ResponseType.READ_CHARACTERISTIC
    return doGetData(cmdProtocol, isDescriptor)?.let {
        val entity = protocol.parseResponseCmdDto(cmdProtocol, it, type)
        val result =
            if (entity is DeviceDataEntity.Mic.MicInfoList) entity
            else null
        Log.i(TAG, "getData: result = $result = cmdProtocol = $cmdProtocol, isDescriptor = $isDescriptor")
        result
    }
}

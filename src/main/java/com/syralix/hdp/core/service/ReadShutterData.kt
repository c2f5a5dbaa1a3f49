/*
 * Reads one shutter payload from a descriptor or a characteristic, parses it with the protocol,
 * and returns it only when it parses to a Shutter entity.
 */
package com.syralix.hdp.core.service

import android.util.Log
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.core.protocol.ResponseType
import com.syralix.hdp.data.entity.DeviceDataEntity

/**
 * 读取并解析一条快门数据
 */
suspend fun V1DeviceService.readShutterData(
    cmdProtocol: CmdProtocol,
    isDescriptor: Boolean
): DeviceDataEntity.CameraParam.IrregularList.Shutter? {
    Log.d(TAG, "getData: cmdProtocol = $cmdProtocol, isDescriptor = $isDescriptor")
    // The response type passed to the parser follows the same isDescriptor flag as the read.
    val type = if (isDescriptor) {
        ResponseType.READ_DESCRIPTOR
    } else {
        ResponseType.READ_CHARACTERISTIC
    }
    // A null read returns null before any parsing.
    val data = doGetData(cmdProtocol, isDescriptor) ?: return null
    // The safe cast gives null for any other parsed type instead of throwing.
    val result = protocol.parseResponseCmdDto(cmdProtocol, data, type)
            as? DeviceDataEntity.CameraParam.IrregularList.Shutter
    Log.i(TAG, "getData: result = $result = cmdProtocol = $cmdProtocol, isDescriptor = $isDescriptor")
    return result
}

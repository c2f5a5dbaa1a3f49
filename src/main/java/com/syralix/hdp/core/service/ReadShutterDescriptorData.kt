/*
 * Reads a shutter payload, from the descriptor when isDescriptor is true and from the
 * characteristic otherwise, then parses it into a Shutter entity or null.
 */
package com.syralix.hdp.core.service

import android.util.Log
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.core.protocol.ResponseType
import com.syralix.hdp.data.entity.DeviceDataEntity

/**
 * 读取并解析一条快门数据，isDescriptor 决定读取 descriptor 还是 characteristic
 */
suspend fun V1DeviceService.readShutterDescriptorData(
    cmdProtocol: CmdProtocol,
    isDescriptor: Boolean
): DeviceDataEntity.CameraParam.IrregularList.Shutter? {
    Log.d(TAG, "getData: cmdProtocol = $cmdProtocol, isDescriptor = $isDescriptor")
    // Keeps the parse type in step with the read target chosen by isDescriptor.
    val type = if (isDescriptor) {
        ResponseType.READ_DESCRIPTOR
    } else {
        ResponseType.READ_CHARACTERISTIC
    }
    // Stops with null when doGetData returns no bytes.
    val data = doGetData(cmdProtocol, isDescriptor) ?: return null
    // A parsed value that is not a Shutter becomes null through the safe cast.
    val result = protocol.parseResponseCmdDto(cmdProtocol, data, type)
            as? DeviceDataEntity.CameraParam.IrregularList.Shutter
    Log.i(TAG, "getData: result = $result = cmdProtocol = $cmdProtocol, isDescriptor = $isDescriptor")
    return result
}

/*
 * Reads one characteristic or descriptor value through doGetData and parses it with protocol into
 * a DeviceDataEntity, giving null when the read returns nothing.
 */
package com.syralix.hdp.core.service

import android.util.Log
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.core.protocol.ResponseType
import com.syralix.hdp.data.entity.DeviceDataEntity

/**
 * 设备数据
 */
internal suspend fun V1DeviceService.getDeviceData(
    cmdProtocol: CmdProtocol,
    isDescriptor: Boolean
): DeviceDataEntity? {
    Log.d(TAG, "getData: cmdProtocol = $cmdProtocol, isDescriptor = $isDescriptor")
    // The parse type follows the read target: descriptor reads are parsed as READ_DESCRIPTOR, all
    // others as READ_CHARACTERISTIC.
    val responseType = if (isDescriptor) ResponseType.READ_DESCRIPTOR else ResponseType.READ_CHARACTERISTIC
    val result = doGetData(cmdProtocol, isDescriptor)?.let { responseData ->
        protocol
            .parseResponseCmdDto(cmdProtocol, responseData, responseType)
            .apply {
                Log.i(TAG, "getData: result = $this = cmdProtocol = $cmdProtocol, isDescriptor = $isDescriptor")
            }
    }
    return result
}

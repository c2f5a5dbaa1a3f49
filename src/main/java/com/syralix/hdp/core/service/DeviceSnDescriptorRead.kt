/*
 * Reads the device SN from a descriptor or characteristic, chosen by isDescriptor, by fetching
 * bytes with doGetData and parsing them with protocol.parseResponseCmdDto.
 */
package com.syralix.hdp.core.service

import android.util.Log
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.core.protocol.ResponseType
import com.syralix.hdp.data.entity.DeviceDataEntity

/**
 * 读取设备SN的描述
 */
suspend fun V1DeviceService.readDeviceSNDescriptor(
    cmdProtocol: CmdProtocol,
    isDescriptor: Boolean
): DeviceDataEntity.System.DeviceSN? {
    Log.d(TAG, "getData: cmdProtocol = $cmdProtocol, isDescriptor = $isDescriptor")
    // isDescriptor also picks the matching response type, so the parsing matches the read.
    val responseType =
        if (isDescriptor) ResponseType.READ_DESCRIPTOR else ResponseType.READ_CHARACTERISTIC
    // No bytes means no parse; null is returned at once.
    val byteArray = doGetData(cmdProtocol, isDescriptor) ?: return null
    val result =
        protocol.parseResponseCmdDto(cmdProtocol, byteArray, responseType) as?
                DeviceDataEntity.System.DeviceSN
    Log.i(
        TAG,
        "getData: result = $result = cmdProtocol = $cmdProtocol, isDescriptor = $isDescriptor"
    )
    return result
}

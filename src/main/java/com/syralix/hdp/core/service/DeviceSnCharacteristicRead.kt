/*
 * Reads the device SN from the characteristic or, when isDescriptor is true, a descriptor:
 * doGetData supplies the raw bytes and protocol.parseResponseCmdDto decodes them.
 */
package com.syralix.hdp.core.service

import android.util.Log
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.core.protocol.ResponseType
import com.syralix.hdp.data.entity.DeviceDataEntity

/**
 * 读取设备SN的特征值
 */
suspend fun V1DeviceService.readDeviceSNCharacteristic(
    cmdProtocol: CmdProtocol,
    isDescriptor: Boolean
): DeviceDataEntity.System.DeviceSN? {
    Log.d(TAG, "getData: cmdProtocol = $cmdProtocol, isDescriptor = $isDescriptor")
    // Tells the parser which kind of read produced the bytes.
    val responseType =
        if (isDescriptor) ResponseType.READ_DESCRIPTOR else ResponseType.READ_CHARACTERISTIC
    val byteArray = doGetData(cmdProtocol, isDescriptor) ?: return null
    // Missing bytes, or a parsed result that is not a DeviceSN, both yield null.
    val result =
        protocol.parseResponseCmdDto(cmdProtocol, byteArray, responseType) as?
                DeviceDataEntity.System.DeviceSN
    Log.i(
        TAG,
        "getData: result = $result = cmdProtocol = $cmdProtocol, isDescriptor = $isDescriptor"
    )
    return result
}

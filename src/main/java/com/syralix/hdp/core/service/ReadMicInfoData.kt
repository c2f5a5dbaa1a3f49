/*
 * Reads a raw response for a command through doGetData, parses it with the protocol and returns it
 * only when it is a mic info list.
 */
package com.syralix.hdp.core.service

import android.util.Log
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.core.protocol.ResponseType
import com.syralix.hdp.data.entity.DeviceDataEntity

/**
 * @description 获取麦设备信息
 */
internal suspend fun V1DeviceService.readMicInfoData(
    cmdProtocol: CmdProtocol, isDescriptor: Boolean
): DeviceDataEntity.Mic.MicInfoList? {
    Log.d(TAG, "getData: cmdProtocol = $cmdProtocol, isDescriptor = $isDescriptor")
    // The parser is told which kind of read produced the response, and the same flag drives
    // doGetData.
    val responseType = if (isDescriptor) {
        ResponseType.READ_DESCRIPTOR
    } else {
        ResponseType.READ_CHARACTERISTIC
    }
    val result: String? = doGetData(cmdProtocol, isDescriptor)
    return result?.let { response ->
        val parseData = protocol.parseResponseCmdDto(
            cmdProtocol, response, responseType
        )
        // A null parse or any other parsed type yields null rather than an exception.
        val data = parseData as? DeviceDataEntity.Mic.MicInfoList
        Log.i(TAG, "getData: result = $data = cmdProtocol = $cmdProtocol, isDescriptor = $isDescriptor")
        data
    }
}

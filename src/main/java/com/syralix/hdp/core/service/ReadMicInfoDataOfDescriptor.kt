/*
 * Runs the same read, parse and cast steps as readMicInfoData; tryGetMicInfoList calls it with
 * isDescriptor true to fetch the descriptor part of a mic info list.
 */
package com.syralix.hdp.core.service

import android.util.Log
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.core.protocol.ResponseType
import com.syralix.hdp.data.entity.DeviceDataEntity

/**
 * @description 获取麦设备信息
 */
internal suspend fun V1DeviceService.readMicInfoDataOfDescriptor(
    cmdProtocol: CmdProtocol,
    isDescriptor: Boolean
): DeviceDataEntity.Mic.MicInfoList? {
    Log.d(TAG, "getData: cmdProtocol = $cmdProtocol, isDescriptor = $isDescriptor")
    val responseType = if (isDescriptor) {
        ResponseType.READ_DESCRIPTOR
    } else {
        ResponseType.READ_CHARACTERISTIC
    }
    val result = doGetData(cmdProtocol, isDescriptor)
    // A null raw response skips parsing and logging, and the function returns null.
    return result?.let { response ->
        val parseData = protocol.parseResponseCmdDto(
            cmdProtocol, response, responseType
        )
        // The safe cast gives null for any parse result that is not a mic info list.
        val data = parseData as? DeviceDataEntity.Mic.MicInfoList
        Log.i(TAG, "getData: result = $data = cmdProtocol = $cmdProtocol, isDescriptor = $isDescriptor")
        data
    }
}

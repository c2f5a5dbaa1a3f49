/*
 * Reads one anti-flicker value from the characteristic or the descriptor and parses it into an
 * AntiFlicker entity. It returns null when the read gives nothing or the parsed result is some
 * other type.
 */
package com.syralix.hdp.core.service

import android.util.Log
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.core.protocol.ResponseType
import com.syralix.hdp.data.entity.DeviceDataEntity

internal suspend fun V1DeviceService.readAntiFlicker(
    cmdProtocol: CmdProtocol,
    isDescriptor: Boolean
): DeviceDataEntity.CameraParam.StateList.AntiFlicker? {
    Log.d(TAG, "getData: cmdProtocol = $cmdProtocol, isDescriptor = $isDescriptor")
    // The parser is told which kind of read produced the data.
    val type = if (isDescriptor) {
        ResponseType.READ_DESCRIPTOR
    } else {
        ResponseType.READ_CHARACTERISTIC
    }
    val data = doGetData(cmdProtocol, isDescriptor) ?: return null
    val responseDeviceData = protocol.parseResponseCmdDto(cmdProtocol, data, type)
    val result = responseDeviceData as? DeviceDataEntity.CameraParam.StateList.AntiFlicker
    Log.i(TAG, "getData: result = $result = cmdProtocol = $cmdProtocol, isDescriptor = $isDescriptor")
    return result
}

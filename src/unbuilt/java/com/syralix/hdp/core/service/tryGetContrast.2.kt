package com.syralix.hdp.core.service

import android.util.Log

import com.syralix.common.global.dispatchOnMainImd
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.core.protocol.ResponseType
import com.syralix.hdp.data.entity.DeviceDataEntity

internal suspend fun V2DeviceService.tryGetContrast(
    cmdProtocol: CmdProtocol,
    needCache: Boolean,
): DeviceDataEntity.CameraParam.RegularList.Contrast? {
    // No data returns null before parsing, and a non-Contrast result also gives null.
    val result = when (val result = getData(cmdProtocol)) {
        null -> return null
        else -> {
            Log.i(TAG, "tryGetData: cmdProtocol = $cmdProtocol, result = $result")
            protocol.parseResponseCmdDto(cmdProtocol, result, ResponseType.WRITE)
        }
    } as? DeviceDataEntity.CameraParam.RegularList.Contrast ?: return null
    Log.i(TAG, "tryGetData: cmdProtocol = $cmdProtocol, realResult = $result")

    // With needCache false the value is returned without updating the mapper.
    if (!needCache) return result

    // The mapper is updated on the main thread.
    dispatchOnMainImd {
        mapper.onGetDeviceData(result)
    }
    return result
}

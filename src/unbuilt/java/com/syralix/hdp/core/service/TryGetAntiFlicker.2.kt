package com.syralix.hdp.core.service

import android.util.Log
import com.syralix.common.global.dispatchOnMainImd
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.core.protocol.ResponseType
import com.syralix.hdp.data.entity.DeviceDataEntity

internal suspend fun V2DeviceService.tryGetAntiFlicker(
    cmdProtocol: CmdProtocol,
    needCache: Boolean
) : DeviceDataEntity.CameraParam.StateList.AntiFlicker? {
    // Returns null when the response is not a String or the parse yields no AntiFlicker.
    val result = getData(cmdProtocol) as? String ?: return null
    Log.i(TAG, "tryGetData: cmdProtocol = $cmdProtocol, result = $result")
    val realResult = protocol.parseResponseCmdDto(cmdProtocol, result, ResponseType.WRITE) as? DeviceDataEntity.CameraParam.StateList.AntiFlicker ?: return null
    Log.i(TAG, "tryGetData: cmdProtocol = $cmdProtocol, realResult = $realResult")
    // With needCache false the mapper is not updated, but the value is still returned.
    if (!needCache) return realResult
    dispatchOnMainImd {
        mapper.onGetDeviceData(realResult)
    }
    return realResult
}

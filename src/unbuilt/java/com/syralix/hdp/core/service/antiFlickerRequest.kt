package com.syralix.hdp.core.service

import android.util.Log

import com.syralix.common.global.dispatchOnIo
import com.syralix.common.global.dispatchOnMainImd
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.core.protocol.ResponseType
import com.syralix.hdp.data.entity.DeviceDataEntity

/**
 * Always caches: the read runs on the IO dispatcher and the parsed value is also passed to the
 * mapper.
 */
internal suspend fun V2DeviceService.antiFlickerRequest(): DeviceDataEntity.CameraParam.StateList.AntiFlicker? {
    return dispatchOnIo {
        tryGetAntiFlicker(protocol.antiFlicker, true)
    }
}

internal suspend fun V2DeviceService.tryGetAntiFlicker(
    cmdProtocol: CmdProtocol,
    needCache: Boolean,
): DeviceDataEntity.CameraParam.StateList.AntiFlicker? {
    // No data returns null before parsing, and a parsed value that is not AntiFlicker also yields
    // null.
    val result = when (val result = getData(cmdProtocol)) {
        null -> return null
        else -> {
            Log.i(TAG, "tryGetData: cmdProtocol = $cmdProtocol, result = $result")
            protocol.parseResponseCmdDto(cmdProtocol, result, ResponseType.WRITE)
        }
    } as? DeviceDataEntity.CameraParam.StateList.AntiFlicker ?: return null
    Log.i(TAG, "tryGetData: cmdProtocol = $cmdProtocol, realResult = $result")

    // With needCache false the value is returned and the mapper is not updated.
    if (!needCache) return result

    // Hand the parsed value to the mapper on the main thread
    dispatchOnMainImd {
        mapper.onGetDeviceData(result)
    }
    return result
}

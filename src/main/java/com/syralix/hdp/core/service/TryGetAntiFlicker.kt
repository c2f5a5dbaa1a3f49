/*
 * Fetches the anti-flicker setting from the device and publishes it to the mapper on success. The
 * V1 path reads the characteristic, then the descriptor if one is configured, and merges the two.
 * The V2 path parses a String response and publishes only when needCache is true. A missing read
 * or a type mismatch yields null and publishes nothing.
 */
package com.syralix.hdp.core.service

import android.util.Log
import com.syralix.common.global.dispatchOnIo
import com.syralix.common.global.dispatchOnMainImd
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.core.protocol.ResponseType
import com.syralix.hdp.data.entity.DeviceDataEntity

internal suspend fun V1DeviceService.tryGetAntiFlicker(
    cmdProtocol: CmdProtocol
): DeviceDataEntity.CameraParam.StateList.AntiFlicker? {
    Log.d(TAG, "tryGetData: cmdProtocol = $cmdProtocol")
    // Without a characteristic UUID there is nothing to read.
    if (cmdProtocol.info.uuidCharacteristic.isBlank()) {
        return null
    }
    val charData = dispatchOnIo {
        readAntiFlicker(cmdProtocol, false)
    } ?: return null
    if (cmdProtocol.info.uuidDescriptor.isBlank()) {
        Log.d(TAG, "tryGetData: no need to read descriptor")
        Log.i(
            TAG,
            "tryGetData: result = $charData, cmdProtocol = $cmdProtocol"
        )
        dispatchOnMainImd {
            notifyDeviceData(charData)
        }
        return charData
    }
    Log.d(TAG, "tryGetData: need to read descriptor")
    val descriptorData = dispatchOnIo {
        readAntiFlicker(cmdProtocol, true)
    } ?: return null
    // A merge result that is not AntiFlicker returns null without notifying.
    return (protocol.characteristicJoinDescriptor(charData, descriptorData) as? DeviceDataEntity.CameraParam.StateList.AntiFlicker)?.also { result ->
        Log.i(TAG, "tryGetData: result = $result, cmdProtocol = $cmdProtocol")
        dispatchOnMainImd {
            notifyDeviceData(result)
        }
    }
}

internal suspend fun V2DeviceService.tryGetAntiFlicker(
    cmdProtocol: CmdProtocol,
    needCache: Boolean
) : DeviceDataEntity.CameraParam.StateList.AntiFlicker? {
    // Non-String responses return null before parsing.
    val result = getData(cmdProtocol) as? String ?: return null
    Log.i(TAG, "tryGetData: cmdProtocol = $cmdProtocol, result = $result")
    val realResult = protocol.parseResponseCmdDto(cmdProtocol, result, ResponseType.WRITE) as? DeviceDataEntity.CameraParam.StateList.AntiFlicker ?: return null
    Log.i(TAG, "tryGetData: cmdProtocol = $cmdProtocol, realResult = $realResult")
    // With needCache false the value is returned but never handed to the mapper.
    if (!needCache) return realResult
    dispatchOnMainImd {
        mapper.onGetDeviceData(realResult)
    }
    return realResult
}

/*
 * Reads a focus mode setting from a device and, once a result is complete, hands it to the mapper.
 * V1 and V2 services follow different paths. The V1 path reads the characteristic, optionally
 * reads the descriptor, and merges the two with protocol.characteristicJoinDescriptor, with each
 * read dispatched through dispatchOnIo. The V2 path makes a single getData call, parses it as a
 * WRITE response, and can skip the mapper.
 */
package com.syralix.hdp.core.service

import android.util.Log
import com.syralix.common.global.dispatchOnIo
import com.syralix.common.global.dispatchOnMainImd
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.core.protocol.ResponseType
import com.syralix.hdp.data.entity.DeviceDataEntity

// Reads the characteristic and, if the command has a descriptor, joins the descriptor into it;
// the result is handed to the mapper on the main thread.
suspend fun V1DeviceService.tryGetFocusMode(cmdProtocol: CmdProtocol): DeviceDataEntity.CameraParam.IrregularList.FocusMode? {
    Log.d(TAG, "tryGetData: cmdProtocol = $cmdProtocol")
    // With no characteristic UUID there is nothing to read, so null is returned and the mapper is
    // not called.
    if (cmdProtocol.info.uuidCharacteristic.isBlank()) return null
    val characteristicResult =
        dispatchOnIo { readFocusMode(cmdProtocol, false) } ?: return null
    return if (cmdProtocol.info.uuidDescriptor.isBlank()) {
        Log.d(TAG, "tryGetData: no need to read descriptor")
        Log.i(TAG, "tryGetData: result = $characteristicResult, cmdProtocol = $cmdProtocol")
        dispatchOnMainImd {
            mapper.onGetDeviceData(characteristicResult)
        }
        characteristicResult
    } else {
        Log.d(TAG, "tryGetData: need to read descriptor")
        val descriptorResult =
            dispatchOnIo { readFocusMode(cmdProtocol, true) }
                ?: return null
        // If the join yields anything other than FocusMode, the cast gives null; that null is
        // returned and the mapper is skipped.
        protocol.characteristicJoinDescriptor(characteristicResult, descriptorResult)
            .let {
                (it as? DeviceDataEntity.CameraParam.IrregularList.FocusMode)
                    ?.also {
                        Log.i(TAG, "tryGetData: result = $it, cmdProtocol = $cmdProtocol")
                        dispatchOnMainImd {
                            mapper.onGetDeviceData(it)
                        }
                    }
            }
    }
}

/**
 * The as? cast turns any other parsed type into null, and the log line runs for null results too.
 */
private suspend fun V1DeviceService.readFocusMode(
    cmdProtocol: CmdProtocol,
    isDescriptor: Boolean
): DeviceDataEntity.CameraParam.IrregularList.FocusMode? {
    Log.d(TAG, "getData: cmdProtocol = $cmdProtocol, isDescriptor = $isDescriptor")
    val responseType =
        if (isDescriptor) ResponseType.READ_DESCRIPTOR else ResponseType.READ_CHARACTERISTIC
    val cmdResponseDto = doGetData(cmdProtocol, isDescriptor)
    return cmdResponseDto?.let {
        (protocol.parseResponseCmdDto(cmdProtocol, cmdResponseDto, responseType) as? DeviceDataEntity.CameraParam.IrregularList.FocusMode)
            .also {
                Log.i(
                    TAG,
                    "getData: result = $it = cmdProtocol = $cmdProtocol, isDescriptor = $isDescriptor"
                )
            }
    }
}

internal suspend fun V2DeviceService.tryGetFocusMode(
    cmdProtocol: CmdProtocol, needCache: Boolean = true
): DeviceDataEntity.CameraParam.IrregularList.FocusMode? = dispatchOnIo {
    // A null from getData exits the whole dispatchOnIo block with null.
    val result = getData(cmdProtocol) ?: return@dispatchOnIo null
    Log.i(TAG, "tryGetData: cmdProtocol = $cmdProtocol, result = $result")
    (protocol.parseResponseCmdDto(
        cmdProtocol, result, ResponseType.WRITE
    ) as? DeviceDataEntity.CameraParam.IrregularList.FocusMode)
        ?.also {
            Log.i(TAG, "tryGetData: cmdProtocol = $cmdProtocol, realResult = $it")

            // When needCache is false, the mapper is skipped but the parsed value is still
            // returned.
            if (!needCache) return@also
            dispatchOnMainImd {
                mapper.onGetDeviceData(it)
            }
        }

}

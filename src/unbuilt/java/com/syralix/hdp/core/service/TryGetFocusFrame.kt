/*
 * Two service extensions fetch a FocusFrame entity for a command. The V1 version reads the
 * characteristic, and when the command also names a descriptor, reads that too and joins both
 * through the protocol. The V2 version gets raw data and parses it as a write response. Both
 * return null when a read fails or the result is not a FocusFrame, and pass a found entity on
 * through dispatchOnMainImd.
 */
package com.syralix.hdp.core.service

import android.util.Log
import com.syralix.common.global.dispatchOnIo
import com.syralix.common.global.dispatchOnMainImd
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.core.protocol.ResponseType
import com.syralix.hdp.data.entity.DeviceDataEntity

suspend fun V1DeviceService.tryGetFocusFrame(cmdProtocol: CmdProtocol): DeviceDataEntity? {
    Log.d(TAG, "tryGetData: cmdProtocol = $cmdProtocol")
    // A blank characteristic UUID skips every read and returns null.
    if (cmdProtocol.info.uuidCharacteristic.isNotBlank()) {
        val characteristic =
            dispatchOnIo { readFocusFrameCharacteristic(cmdProtocol, false) }
                ?: return null
        if (cmdProtocol.info.uuidDescriptor.isBlank()) {
            Log.d(TAG, "tryGetData: no need to read descriptor")
            Log.i(
                TAG,
                "tryGetData: result = $characteristic, cmdProtocol = $cmdProtocol"
            )
            dispatchOnMainImd { notifyFocusFrame(characteristic) }
            return characteristic
        } else {
            Log.d(TAG, "tryGetData: need to read descriptor")
            val descriptor =
                dispatchOnIo {
                    readFocusFrameDescriptor(
                        cmdProtocol,
                        true
                    )
                }
            // If the descriptor read or the FocusFrame cast fails, control falls through to null
            // even though the characteristic was read.
            if (descriptor != null) {
                val mergeData =
                    protocol.characteristicJoinDescriptor(characteristic, descriptor)
                (mergeData as? DeviceDataEntity.CameraParam.StateList.FocusFrame)
                    ?.let {
                        Log.i(TAG, "tryGetData: result = $it, cmdProtocol = $cmdProtocol")
                        dispatchOnMainImd { notifyFocusFrame(it) }
                        return it
                    }
            }
        }
    }
    return null
}

internal suspend fun V2DeviceService.tryGetFocusFrame(
    cmdProtocol: CmdProtocol,
    needCache: Boolean = true
): DeviceDataEntity.CameraParam.StateList.FocusFrame? = dispatchOnIo {
    val result = getData(cmdProtocol) ?: return@dispatchOnIo null
    Log.i(TAG, "tryGetData: cmdProtocol = $cmdProtocol, result = $result")
    (protocol.parseResponseCmdDto(
        cmdProtocol, result, ResponseType.WRITE
    ) as? DeviceDataEntity.CameraParam.StateList.FocusFrame)
        ?.also {
            Log.i(TAG, "tryGetData: cmdProtocol = $cmdProtocol, realResult = $it")
            // With needCache false the entity is still returned; only the mapper call is skipped.
            if (!needCache) return@also
            dispatchOnMainImd {
                mapper.onGetDeviceData(it)
            }
        }
}

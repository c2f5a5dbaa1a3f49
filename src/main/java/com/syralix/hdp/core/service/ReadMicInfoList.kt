/*
 * Reads microphone info for a command in up to two steps: first the characteristic, then the
 * descriptor when the command names one, and the protocol merges the two into one entity. Each
 * read is parsed and kept only as a microphone info list. A successful result is passed to
 * notifyMicInfo through dispatchOnMainImd before it is returned.
 */
package com.syralix.hdp.core.service

import android.util.Log
import com.syralix.common.global.dispatchOnIo
import com.syralix.common.global.dispatchOnMainImd
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.core.protocol.ResponseType
import com.syralix.hdp.data.entity.DeviceDataEntity

suspend fun V1DeviceService.readMicInfoList(
    cmdProtocol: CmdProtocol, isDescriptor: Boolean
): DeviceDataEntity.Mic.MicInfoList? {
    Log.d(TAG, "getData: cmdProtocol = $cmdProtocol, isDescriptor = $isDescriptor")
    val type =
        if (isDescriptor) ResponseType.READ_DESCRIPTOR
        else ResponseType.READ_CHARACTERISTIC
    // A null read ends the call with null before any parsing.
    return doGetData(cmdProtocol, isDescriptor)?.let {
        val entity = protocol.parseResponseCmdDto(cmdProtocol, it, type)
        val result =
            if (entity is DeviceDataEntity.Mic.MicInfoList) entity
            else null
        Log.i(TAG, "getData: result = $result = cmdProtocol = $cmdProtocol, isDescriptor = $isDescriptor")
        result
    }
}

internal suspend fun V1DeviceService.readMicInfoList(cmdProtocol: CmdProtocol): DeviceDataEntity? {
    Log.d(TAG, "tryGetData: cmdProtocol = $cmdProtocol")
    // Without a characteristic UUID there is nothing to read, so nothing is notified.
    if (cmdProtocol.info.uuidCharacteristic.isBlank()) {
        return null
    }
    val characteristic =
        dispatchOnIo { readMicInfoList(cmdProtocol, false) }
    if (characteristic == null) {
        return null
    }
    // A blank descriptor UUID means the characteristic alone is the final result.
    if (cmdProtocol.info.uuidDescriptor.isBlank()) {
        Log.d(TAG, "tryGetData: no need to read descriptor")
        Log.i(TAG, "tryGetData: result = $characteristic, cmdProtocol = $cmdProtocol")
        dispatchOnMainImd { notifyMicInfo(characteristic) }
        return characteristic
    }
    Log.d(TAG, "tryGetData: need to read descriptor")
    val descriptor =
        dispatchOnIo { readMicInfoList(cmdProtocol, true) }
    // A failed descriptor read discards the characteristic already read.
    if (descriptor == null) {
        return null
    }
    // Merge the descriptor data into the characteristic data
    val deviceData = protocol.characteristicJoinDescriptor(characteristic, descriptor)
    // The merged entity must still be a microphone info list to be notified.
    val result = deviceData as? DeviceDataEntity.Mic.MicInfoList
    if (result == null) {
        return null
    }
    Log.i(TAG, "tryGetData: result = $result, cmdProtocol = $cmdProtocol")
    dispatchOnMainImd { notifyMicInfo(result) }
    return result
}

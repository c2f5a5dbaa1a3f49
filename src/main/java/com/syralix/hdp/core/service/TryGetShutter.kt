/*
 * Reads a shutter value in up to two steps. The characteristic is read inside dispatchOnIo, and
 * only if the protocol defines a descriptor is that read too, with the protocol joining the two
 * into a shutter entity. The result is reported through dispatchOnMainImd before it is returned. A
 * blank characteristic UUID, a read that yields no entity, or a join of another type returns null
 * and reports nothing.
 */
package com.syralix.hdp.core.service

import android.util.Log
import com.syralix.common.global.dispatchOnIo
import com.syralix.common.global.dispatchOnMainImd
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.data.entity.DeviceDataEntity

// Reads the characteristic first; the descriptor is read and joined only when the protocol defines one.
suspend fun V1DeviceService.tryGetShutter(cmdProtocol: CmdProtocol): DeviceDataEntity? {
    Log.d(TAG, "tryGetData: cmdProtocol = $cmdProtocol")
    // With no characteristic UUID there is nothing to read, so no IO work starts.
    if (cmdProtocol.info.uuidCharacteristic.isBlank()) {
        return null
    }
    val characteristicResult = dispatchOnIo { readData(cmdProtocol, isDescriptor = false) }
    if (characteristicResult !is DeviceDataEntity) {
        return null
    }
    if (cmdProtocol.info.uuidDescriptor.isBlank()) {
        Log.d(TAG, "tryGetData: no need to read descriptor")
        Log.i(TAG, "tryGetData: result = $characteristicResult, cmdProtocol = $cmdProtocol")
        // On this path the characteristic entity is reported as it is and is never checked to be a
        // shutter.
        dispatchOnMainImd { reportData(characteristicResult) }
        return characteristicResult
    }
    Log.d(TAG, "tryGetData: need to read descriptor")
    val descriptorResult = dispatchOnIo { readData(cmdProtocol, isDescriptor = true) }
    if (descriptorResult !is DeviceDataEntity) {
        return null
    }
    val result = protocol.characteristicJoinDescriptor(characteristicResult, descriptorResult)
    // Only a joined shutter is reported; any other joined entity is dropped.
    if (result !is DeviceDataEntity.CameraParam.IrregularList.Shutter) {
        return null
    }
    Log.i(TAG, "tryGetData: result = $result, cmdProtocol = $cmdProtocol")
    dispatchOnMainImd { reportResult(result) }
    return result
}

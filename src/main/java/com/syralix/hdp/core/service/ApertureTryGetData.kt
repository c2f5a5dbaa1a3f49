/*
 * Fetches an aperture value from a device. tryGetAperture reads the characteristic off the main
 * thread through readApertureData. When the command also names a descriptor, it reads that as well
 * and merges the two through protocol.characteristicJoinDescriptor. The finished entity goes to
 * mapper.onGetDeviceData on the main dispatcher and is also returned. A blank characteristic UUID,
 * a failed read or a join of another type ends with null and no mapper call.
 */
package com.syralix.hdp.core.service

import android.util.Log
import com.syralix.common.global.dispatchOnIo
import com.syralix.common.global.dispatchOnMainImd
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.core.protocol.ResponseType
import com.syralix.hdp.data.entity.DeviceDataEntity

suspend fun V1DeviceService.tryGetAperture(cmdProtocol: CmdProtocol): DeviceDataEntity? =
    with(this) {
        Log.d(TAG, "tryGetData: cmdProtocol = $cmdProtocol")
        // A blank characteristic UUID stops the call before any read is dispatched.
        if (cmdProtocol.info.uuidCharacteristic.isBlank()) return null

        val characteristicData = dispatchOnIo {
            readApertureData(
                cmdProtocol,
                isDescriptor = false
            )
        } ?: return null

        // Without a descriptor UUID, the characteristic result alone is the answer.
        if (cmdProtocol.info.uuidDescriptor.isBlank()) {
            Log.d(TAG, "tryGetData: no need to read descriptor")
            Log.i(TAG, "tryGetData: result = $characteristicData, cmdProtocol = $cmdProtocol")
            dispatchOnMainImd { mapper.onGetDeviceData(characteristicData) }
            return characteristicData
        }
        Log.d(TAG, "tryGetData: need to read descriptor")
        val descriptorData = dispatchOnIo<DeviceDataEntity.CameraParam.IrregularList.Aperture?> {
            readApertureData(cmdProtocol, isDescriptor = true)
        }
        if (descriptorData == null)
            return null

        val entity =
            protocol.characteristicJoinDescriptor(characteristicData, descriptorData)
                // If the join yields another entity type, the safe cast fails and the call returns
                // null without notifying the mapper.
                as? DeviceDataEntity.CameraParam.IrregularList.Aperture ?: return null
        Log.i(TAG, "tryGetData: result = $entity, cmdProtocol = $cmdProtocol")
        dispatchOnMainImd { mapper.onGetDeviceData(entity) }
        entity
    }

/**
 * Reads the aperture characteristic or descriptor and parses it.
 */
internal suspend fun V1DeviceService.readApertureData(
    cmdProtocol: CmdProtocol,
    isDescriptor: Boolean
): DeviceDataEntity.CameraParam.IrregularList.Aperture? {
    Log.d(TAG, "getData: cmdProtocol = $cmdProtocol, isDescriptor = $isDescriptor")
    val responseType =
        if (isDescriptor) ResponseType.READ_DESCRIPTOR else ResponseType.READ_CHARACTERISTIC
    val value = doGetData(cmdProtocol, isDescriptor) ?: return null
    val result =
        protocol.parseResponseCmdDto(cmdProtocol, value, responseType)
            // Any other parsed entity type becomes null here, the same as a failed read.
            as? DeviceDataEntity.CameraParam.IrregularList.Aperture
    Log.i(
        TAG,
        "getData: result = $result = cmdProtocol = $cmdProtocol, isDescriptor = $isDescriptor"
    )
    return result
}

/*
 * Reads a device model from the characteristic, and also from the descriptor when one is
 * configured, joining both through protocol.characteristicJoinDescriptor. Each non-null result is
 * passed to notifyDeviceModel inside dispatchOnMainImd before being returned. A failed read or a
 * join that is not a DeviceModel gives null with no notification.
 */
package com.syralix.hdp.core.service

import android.util.Log
import com.syralix.common.global.dispatchOnIo
import com.syralix.common.global.dispatchOnMainImd
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.data.entity.DeviceDataEntity

private suspend fun V1DeviceService.tryGetDeviceModel(cmdProtocol: CmdProtocol): DeviceDataEntity? {
    Log.d(TAG, "tryGetData: cmdProtocol = $cmdProtocol")
    // With a blank characteristic UUID there is nothing to read, so no dispatchOnIo call is made.
    if (cmdProtocol.info.uuidCharacteristic.isBlank()) {
        return null
    }
    val characteristicData: DeviceDataEntity = dispatchOnIo {
        val charData = readDeviceModelData(cmdProtocol, false)

        charData
    } ?: return null
    // The descriptor read is skipped entirely when no descriptor UUID is set.
    if (cmdProtocol.info.uuidDescriptor.isBlank()) {
        Log.d(TAG, "tryGetData: no need to read descriptor")

        Log.i(TAG, "tryGetData: result = $characteristicData, cmdProtocol = $cmdProtocol")

        dispatchOnMainImd {
            notifyDeviceModel(characteristicData)
        }

        return characteristicData
    }

    Log.d(TAG, "tryGetData: need to read descriptor")
    val descriptorData = dispatchOnIo {
        val desData = readDeviceModelData(cmdProtocol, true)

        desData
    } ?: return null
    val model = protocol.characteristicJoinDescriptor(characteristicData, descriptorData)

    if (model is DeviceDataEntity.System.DeviceModel) {

        Log.i(TAG, "tryGetData: result = $model, cmdProtocol = $cmdProtocol")

        dispatchOnMainImd {
            notifyDeviceModel(model)
        }

        return model
    }

    return null
}

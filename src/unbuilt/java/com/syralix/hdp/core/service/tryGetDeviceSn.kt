/*
 * Reads a device serial number in one or two steps and passes it to a notify call before returning
 * it. The characteristic is read first. When the command has no descriptor UUID, that value is
 * notified through notifyDeviceSn and returned as it is. Otherwise the descriptor is also read,
 * and protocol.characteristicJoinDescriptor merges the two reads, with the merged value going to
 * notifyParsedDeviceSn. A blank characteristic UUID, a null read, or a merged result that is not a
 * DeviceSN returns null with no notification.
 */
package com.syralix.hdp.core.service

import android.util.Log
import com.syralix.common.global.dispatchOnIo
import com.syralix.common.global.dispatchOnMainImd
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.data.entity.DeviceDataEntity

internal suspend fun V1DeviceService.tryGetDeviceSn(
    cmdProtocol: CmdProtocol
): DeviceDataEntity? {
    Log.d(TAG, "tryGetData: cmdProtocol = $cmdProtocol")
    if (cmdProtocol.info.uuidCharacteristic.isBlank()) {
        return null
    }
    // 读取基本的SN特征数据
    val affectedCmdProtocol = cmdProtocol
    val characteristicDeviceSN = dispatchOnIo {
        readSnCharacteristic(affectedCmdProtocol, false)
    } ?: return null

    if (cmdProtocol.info.uuidDescriptor.isBlank()) {
        Log.d(TAG, "tryGetData: no need to read descriptor")
        Log.i(
            TAG,
            "tryGetData: result = $characteristicDeviceSN, cmdProtocol = $cmdProtocol"
        )
        dispatchOnMainImd {
            notifyDeviceSn(characteristicDeviceSN)
        }
        return characteristicDeviceSN
    }
    // 读取描述符中的SN数据
    Log.d(TAG, "tryGetData: need to read descriptor")
    val descriptorDeviceSN =
        dispatchOnIo { readSnDescriptor(cmdProtocol, true) } ?: return null
    // 合并数据
    val deviceSN = protocol.characteristicJoinDescriptor(
        characteristicDeviceSN,
        descriptorDeviceSN
    )
    // Only a DeviceSN result goes on, and this check narrows the type for notifyParsedDeviceSn.
    if (deviceSN !is DeviceDataEntity.System.DeviceSN) {
        return null
    }
    Log.i(
        TAG,
        "tryGetData: result = $deviceSN, cmdProtocol = $cmdProtocol"
    )
    dispatchOnMainImd {
        notifyParsedDeviceSn(deviceSN)
    }
    return deviceSN
}

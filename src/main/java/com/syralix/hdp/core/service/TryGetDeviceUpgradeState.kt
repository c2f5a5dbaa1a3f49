/*
 * Reads a device's upgrade state from a characteristic and, when the command also names a
 * descriptor, from that descriptor, then joins the two and passes the result to mapper.
 * getUpgradeStateData does each single read through doGetData and parses it with
 * protocol.parseResponseCmdDto. It yields null when the read fails or the parsed entity is not an
 * upgrade state. Any null along the way ends the whole call with null, and nothing is sent to
 * mapper.
 */
package com.syralix.hdp.core.service

import android.util.Log
import com.syralix.common.global.dispatchOnIo
import com.syralix.common.global.dispatchOnMainImd
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.core.protocol.ResponseType
import com.syralix.hdp.data.entity.DeviceDataEntity

/**
 * 读取升级状态
 * @param cmdProtocol CmdProtocol
 * @return DeviceDataEntity.Upgrade.DeviceUpgradeState?
 */
internal suspend fun V1DeviceService.tryGetDeviceUpgradeState(
    cmdProtocol: CmdProtocol
): DeviceDataEntity.Upgrade.DeviceUpgradeState? {
    Log.d(TAG, "tryGetData: cmdProtocol = $cmdProtocol")

    // 无需读取
    if (cmdProtocol.info.uuidCharacteristic.isBlank()) {
        // A blank characteristic UUID means there is nothing to read, so nothing is fetched or
        // sent.
        return null
    }

    // 读取Characteristic数据
    val characteristicData: DeviceDataEntity.Upgrade.DeviceUpgradeState = dispatchOnIo {
        // The characteristic is read first; a null here returns before any descriptor read.
        getUpgradeStateData(cmdProtocol, false)
    } ?: return null

    // 无需读取Descriptor
    if (cmdProtocol.info.uuidDescriptor.isBlank()) {
        Log.d(TAG, "tryGetData: no need to read descriptor")
        Log.i(TAG, "tryGetData: result = $characteristicData, cmdProtocol = $cmdProtocol")
        // 发送 Characteristic 数据
        dispatchOnMainImd {
            // With no descriptor, the characteristic result alone is both sent to mapper and
            // returned.
            mapper.onGetDeviceData(characteristicData)
        }
        return characteristicData
    } else {
        Log.d(TAG, "tryGetData: need to read descriptor")
        // 读取Descriptor数据
        val descriptorData: DeviceDataEntity.Upgrade.DeviceUpgradeState = dispatchOnIo {
            getUpgradeStateData(cmdProtocol, true)
        } ?: return null
        // 组合数据
        val deviceDataEntity = protocol.characteristicJoinDescriptor(
            characteristicData, descriptorData
        )
        // The joined value is sent and returned only when it is an upgrade state; any other type
        // gives null.
        if (deviceDataEntity is DeviceDataEntity.Upgrade.DeviceUpgradeState) {
            Log.i(
                TAG,
                "tryGetData: result = $deviceDataEntity, cmdProtocol = $cmdProtocol"
            )
            dispatchOnMainImd {
                mapper.onGetDeviceData(deviceDataEntity)
            }
            return deviceDataEntity
        } else {
            return null
        }
    }
}

/**
 * 读取并解析升级状态数据
 * @param cmdProtocol CmdProtocol
 * @param isDescriptor Boolean
 * @return DeviceDataEntity.Upgrade.DeviceUpgradeState?
 */
private suspend fun V1DeviceService.getUpgradeStateData(
    cmdProtocol: CmdProtocol,
    isDescriptor: Boolean,
): DeviceDataEntity.Upgrade.DeviceUpgradeState? {
    Log.d(TAG, "getData: cmdProtocol = $cmdProtocol, isDescriptor = $isDescriptor")
    // isDescriptor chooses both the read target in doGetData and the response type used for
    // parsing, so the two always match.
    val responseType =
        if (isDescriptor) ResponseType.READ_DESCRIPTOR else ResponseType.READ_CHARACTERISTIC
    val data = doGetData(cmdProtocol, isDescriptor) ?: return null
    val result = protocol.parseResponseCmdDto(cmdProtocol, data, responseType)
            as? DeviceDataEntity.Upgrade.DeviceUpgradeState
    Log.i(
        TAG,
        "getData: result = $result = cmdProtocol = $cmdProtocol, isDescriptor = $isDescriptor"
    )
    return result
}

/*
 * Reads raw data for a command with doGetData and parses it into a device upgrade state. It
 * returns null when the read gives null or when the parsed result is not a DeviceUpgradeState.
 */
package com.syralix.hdp.core.service

import android.util.Log
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.core.protocol.ResponseType
import com.syralix.hdp.data.entity.DeviceDataEntity

internal suspend fun V1DeviceService.readUpgradeStateData(
    cmdProtocol: CmdProtocol,
    isDescriptor: Boolean,
): DeviceDataEntity? {
    Log.d(TAG, "getData: cmdProtocol = $cmdProtocol, isDescriptor = $isDescriptor")
    // The parse mode comes from the same flag that is passed to doGetData, so a descriptor read is
    // parsed as READ_DESCRIPTOR.
    val responseType = if (isDescriptor) {
        ResponseType.READ_DESCRIPTOR
    } else {
        ResponseType.READ_CHARACTERISTIC
    }
    val rawData = doGetData(cmdProtocol, isDescriptor) ?: return null
    // The as? cast gives null instead of throwing when the parser returns some other entity type.
    val resultEntity = protocol.parseResponseCmdDto(cmdProtocol, rawData, responseType)
        as? DeviceDataEntity.Upgrade.DeviceUpgradeState
    Log.i(
        TAG,
        "getData: result = $resultEntity = cmdProtocol = $cmdProtocol, isDescriptor = $isDescriptor",
    )
    return resultEntity
}

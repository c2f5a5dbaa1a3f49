/*
 * Does the same steps as readUpgradeStateData, with the command passed in as descriptor. It reads
 * via doGetData, parses with the response type that the flag selects, and keeps the result only if
 * it is a DeviceUpgradeState, otherwise null.
 */
package com.syralix.hdp.core.service

import android.util.Log
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.core.protocol.ResponseType
import com.syralix.hdp.data.entity.DeviceDataEntity

internal suspend fun V1DeviceService.readUpgradeStateDescriptorData(
    descriptor: CmdProtocol,
    isDescriptor: Boolean,
): DeviceDataEntity? {
    Log.d(TAG, "getData: cmdProtocol = $descriptor, isDescriptor = $isDescriptor")
    val responseType: ResponseType = if (isDescriptor) {
        ResponseType.READ_DESCRIPTOR
    } else {
        ResponseType.READ_CHARACTERISTIC
    }
    // A null read ends the call before parsing, so the parser never gets missing data.
    val res = doGetData(descriptor, isDescriptor) ?: return null
    val parseResult = protocol.parseResponseCmdDto(descriptor, res, responseType)
        as? DeviceDataEntity.Upgrade.DeviceUpgradeState
    Log.i(
        TAG,
        "getData: result = $parseResult = cmdProtocol = $descriptor, isDescriptor = $isDescriptor",
    )
    return parseResult
}

/*
 * Fetches raw upgrade-state data for the command, from the descriptor or the characteristic as the
 * flag says, and parses it into an upgrade state. Nothing read or a mismatched parse gives null.
 */
package com.syralix.hdp.core.service

import android.util.Log
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.core.protocol.ResponseType
import com.syralix.hdp.data.entity.DeviceDataEntity

suspend fun V1DeviceService.readUpgradeStateDescriptor(
    cmdProtocol: CmdProtocol,
    isDescriptor: Boolean
): DeviceDataEntity.Upgrade.DeviceUpgradeState? {
    Log.d(TAG, "getData: cmdProtocol = $cmdProtocol, isDescriptor = $isDescriptor")
    // Descriptor reads are parsed as descriptor responses, and all other reads as characteristic
    // responses.
    val type = if (isDescriptor) ResponseType.READ_DESCRIPTOR else ResponseType.READ_CHARACTERISTIC
    val string = doGetData(cmdProtocol, isDescriptor) ?: return null
    // A parsed entity of any other kind becomes null here and is still logged.
    return (protocol.parseResponseCmdDto(
        cmdProtocol, string, type
    ) as? DeviceDataEntity.Upgrade.DeviceUpgradeState).also {
        Log.i(TAG, "getData: result = $it = cmdProtocol = $cmdProtocol, isDescriptor = $isDescriptor")
    }
}

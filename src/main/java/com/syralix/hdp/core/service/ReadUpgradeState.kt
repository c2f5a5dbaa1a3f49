/*
 * Reads upgrade-state data from either a characteristic or a descriptor and parses it into a
 * device upgrade state. It returns null when nothing was read or the parsed result is another
 * type.
 */
package com.syralix.hdp.core.service

import android.util.Log
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.core.protocol.ResponseType
import com.syralix.hdp.data.entity.DeviceDataEntity

suspend fun V1DeviceService.readUpgradeState(
    cmdProtocol: CmdProtocol,
    isDescriptor: Boolean
): DeviceDataEntity.Upgrade.DeviceUpgradeState? {
    Log.d(TAG, "getData: cmdProtocol = $cmdProtocol, isDescriptor = $isDescriptor")
    // The same flag picks both the read source and the parser's response type, so the two stay
    // matched.
    val type = if (isDescriptor) ResponseType.READ_DESCRIPTOR else ResponseType.READ_CHARACTERISTIC
    val string = doGetData(cmdProtocol, isDescriptor) ?: return null
    // The safe cast turns any other parsed entity into null instead of throwing.
    return (protocol.parseResponseCmdDto(
        cmdProtocol, string, type
    ) as? DeviceDataEntity.Upgrade.DeviceUpgradeState).also {
        Log.i(TAG, "getData: result = $it = cmdProtocol = $cmdProtocol, isDescriptor = $isDescriptor")
    }
}

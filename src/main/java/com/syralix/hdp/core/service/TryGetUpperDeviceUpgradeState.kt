/*
 * Reads a command's upgrade state from its characteristic through dispatchOnIo and, if the command
 * names a descriptor, reads that too and merges both. The result goes to notifyDeviceData through
 * dispatchOnMainImd and is also returned. A blank characteristic UUID, a null read, a failed cast
 * or a failed merge returns null without notifying.
 */
package com.syralix.hdp.core.service

import android.util.Log
import com.syralix.common.global.dispatchOnIo
import com.syralix.common.global.dispatchOnMainImd
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.data.entity.DeviceDataEntity

/**
 * 尝试获取主机设备的升级状态
 * 如果特征uuid为空，返回null
 */
internal suspend fun V1DeviceService.tryGetUpperDeviceUpgradeState(cmdProtocol: CmdProtocol): DeviceDataEntity.Upgrade.DeviceUpgradeState? {
    Log.d(TAG, "tryGetData: cmdProtocol = $cmdProtocol")
    if (cmdProtocol.info.uuidCharacteristic.isBlank()) {
        return null
    }
    // Only an upgrade-state result continues; anything else stops here before the descriptor is
    // read.
    val characteristicData = dispatchOnIo { readUpgradeStateData(cmdProtocol, false) } as? DeviceDataEntity.Upgrade.DeviceUpgradeState ?: return null
    if (cmdProtocol.info.uuidDescriptor.isBlank()) {
        Log.d(TAG, "tryGetData: no need to read descriptor")
        Log.i(TAG, "tryGetData: result = $characteristicData, cmdProtocol = $cmdProtocol")
        dispatchOnMainImd { notifyDeviceData(characteristicData) }
        return characteristicData
    } else {
        Log.d(TAG, "tryGetData: need to read descriptor")
        val descriptorData = dispatchOnIo { readUpgradeStateData(cmdProtocol, true) } ?: return null
        // The merged value must still be an upgrade state, or null is returned.
        val data = protocol.characteristicJoinDescriptor(characteristicData, descriptorData) as? DeviceDataEntity.Upgrade.DeviceUpgradeState ?: return null
        Log.i(TAG, "tryGetData: result = $data, cmdProtocol = $cmdProtocol")
        dispatchOnMainImd { notifyDeviceData(data) }
        return data
    }
}

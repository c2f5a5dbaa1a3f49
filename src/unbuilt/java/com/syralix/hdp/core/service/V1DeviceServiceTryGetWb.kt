/*
 * Reads a WB characteristic through dispatchOnIo and, when the command names a descriptor, reads
 * that descriptor too and joins the two through the protocol. The result goes to a notify callback
 * through dispatchOnMainImd and is also returned.
 */
package com.syralix.hdp.core.service

import android.util.Log
import com.syralix.common.global.dispatchOnIo
import com.syralix.common.global.dispatchOnMainImd
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.data.entity.DeviceDataEntity

suspend fun V1DeviceService.tryGetWb(cmdProtocol: CmdProtocol): DeviceDataEntity? {
    Log.d(TAG, "tryGetData: cmdProtocol = $cmdProtocol")
    // A blank characteristic UUID returns null before any read is made.
    if (cmdProtocol.info.uuidCharacteristic.isBlank()) {
        return null
    }
    val wbEntity = dispatchOnIo { readWbCharacteristic(cmdProtocol, false) } ?: return null
    if (cmdProtocol.info.uuidDescriptor.isBlank()) {
        Log.d(TAG, "tryGetData: no need to read descriptor")
        Log.i(TAG, "tryGetData: result = $wbEntity, cmdProtocol = $cmdProtocol")
        dispatchOnMainImd { notifyWbEntity(wbEntity) }
        return wbEntity
    } else {
        Log.d(TAG, "tryGetData: need to read descriptor")
        // This runs only when the descriptor UUID is not blank. If this read returns null, the
        // characteristic entity already read is dropped and nothing is notified.
        val wbDescriptorEntity = dispatchOnIo { readWbDescriptor(cmdProtocol, true) }
        wbDescriptorEntity ?: return null
        // Merge the characteristic value with its descriptor into one WB entity
        val wbEntityAll = protocol.characteristicJoinDescriptor(wbEntity, wbDescriptorEntity)
        // If the join result is not a WB entity, the function returns null without notifying.
        if (wbEntityAll is DeviceDataEntity.CameraParam.RegularList.WB) {
            Log.i(TAG, "tryGetData: result = $wbEntityAll, cmdProtocol = $cmdProtocol")
            dispatchOnMainImd { notifyWbJoined(wbEntityAll) }
            return wbEntityAll
        } else {
            return null
        }
    }
}

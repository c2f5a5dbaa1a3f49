/*
 * Reads an RTSP address characteristic, optionally joins it with its descriptor, reports the
 * result through dispatchOnMainImd and returns it. Both reads run inside dispatchOnIo, and the
 * characteristic read must succeed before any descriptor read starts. A blank characteristic UUID,
 * a failed read, or a join that is not an RtspAddress returns null and reports nothing.
 */
package com.syralix.hdp.core.service

import android.util.Log
import com.syralix.common.global.dispatchOnIo
import com.syralix.common.global.dispatchOnMainImd
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.data.entity.DeviceDataEntity

internal suspend fun V1DeviceService.tryGetRtspAddress(cmdProtocol: CmdProtocol): DeviceDataEntity.System.RtspAddress? {
    Log.d(TAG, "tryGetData: cmdProtocol = ${cmdProtocol}")
    if (cmdProtocol.info.uuidCharacteristic.isBlank()) return null
    val characteristicResult = dispatchOnIo {
        readRtspAddressCharacteristic(
            cmdProtocol,
            false
        )
    } ?: return null

    // A blank descriptor UUID means the characteristic value alone is the final result.
    if (cmdProtocol.info.uuidDescriptor.isBlank()) {
        Log.d(TAG, "tryGetData: no need to read descriptor")
        Log.i(TAG, "tryGetData: result = $characteristicResult, cmdProtocol = $cmdProtocol")
        dispatchOnMainImd { reportRtspAddressWithoutDescriptor(characteristicResult) }
        return characteristicResult
    } else {
        Log.d(TAG, "tryGetData: need to read descriptor")
        val descriptor = dispatchOnIo { readRtspAddressDescriptor(cmdProtocol, true) } ?: return null
        // The as? cast turns a join result of any other type into null, which falls through to the
        // final return null.
        val composedResult = protocol.characteristicJoinDescriptor(characteristicResult, descriptor) as? DeviceDataEntity.System.RtspAddress
        if (composedResult != null) {
            Log.i(TAG, "tryGetData: result = $composedResult, cmdProtocol = $cmdProtocol")
            dispatchOnMainImd { reportRtspAddress(composedResult) }
            return composedResult
        }
    }
    return null
}

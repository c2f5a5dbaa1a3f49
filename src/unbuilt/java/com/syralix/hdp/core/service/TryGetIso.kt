/*
 * Fetches an ISO camera parameter in the same way: the characteristic is read first, the
 * descriptor only when its UUID is set, and the protocol joins the two. Any null step returns null
 * without calling publishIso.
 */
package com.syralix.hdp.core.service

import android.util.Log
import com.syralix.common.global.dispatchOnIo
import com.syralix.common.global.dispatchOnMainImd
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.data.entity.DeviceDataEntity

/**
 * 尝试获取ISO
 */
suspend fun V1DeviceService.tryGetIso(
    cmdProtocol: CmdProtocol,
): DeviceDataEntity.CameraParam.IrregularList.ISO? {
    Log.d(TAG, "tryGetData: cmdProtocol = $cmdProtocol")
    val uuidCharacteristic = cmdProtocol.info.uuidCharacteristic
    if (uuidCharacteristic.isBlank()) {
        return null
    }
    // readIsoValue runs inside dispatchOnIo, and a null value stops the call here.
    val iso = dispatchOnIo { readIsoValue(cmdProtocol, isDescriptor = false) } ?: return null

    val uuidDescriptor = cmdProtocol.info.uuidDescriptor
    // With no descriptor UUID, the characteristic value is published and returned as is.
    if (uuidDescriptor.isBlank()) {
        Log.d(TAG, "tryGetData: no need to read descriptor")
        Log.i(TAG, "tryGetData: result = $iso, cmdProtocol = $cmdProtocol")
        dispatchOnMainImd { publishIso(iso) }
        return iso
    } else {
        Log.d(TAG, "tryGetData: need to read descriptor")
        val descriptor = dispatchOnIo {
            readIsoDescriptor(cmdProtocol, isDescriptor = true)
        } ?: return null
        val find: DeviceDataEntity? = protocol.characteristicJoinDescriptor(iso, descriptor)
        // A join result of any other type is dropped rather than published.
        val result = find as? DeviceDataEntity.CameraParam.IrregularList.ISO ?: return null
        Log.i(TAG, "tryGetData: result = $result, cmdProtocol = $cmdProtocol")
        dispatchOnMainImd { publishIso(result) }
        return result
    }


}

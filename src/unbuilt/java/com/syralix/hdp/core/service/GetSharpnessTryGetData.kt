/*
 * Builds sharpness data from a characteristic read and, when the command names a descriptor, joins
 * it with a descriptor read. Both reads are wrapped in dispatchOnIo, and each returned result is
 * first sent to notifySharpnessResult through dispatchOnMainImd. Any failed step returns null.
 */
package com.syralix.hdp.core.service

import android.util.Log
import com.syralix.common.global.dispatchOnIo
import com.syralix.common.global.dispatchOnMainImd
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.data.entity.DeviceDataEntity

/**
 * 清晰度数据先从 characteristic 中获取，部分设备还需要从 descriptor 中获取
 *
 * 本方法先读取 characteristic；无需 descriptor 时直接返回其结果，否则读取 descriptor 并与之拼接
 */
suspend fun V1DeviceService.getSharpnessTryGetData(cmdProtocol: CmdProtocol): DeviceDataEntity.CameraParam.RegularList.Sharpness? {
    Log.d(TAG, "tryGetData: cmdProtocol = $cmdProtocol")
    // With no characteristic UUID there is nothing to read.
    if (cmdProtocol.info.uuidCharacteristic.isBlank()) return null
    val cResult = dispatchOnIo {
        readSharpnessData(
            cmdProtocol = cmdProtocol,
            isDescriptor = false
        )
    } ?: return null
    // A blank descriptor UUID means the characteristic result is returned on its own.
    if (cmdProtocol.info.uuidDescriptor.isBlank()) {
        Log.d(TAG, "tryGetData: no need to read descriptor")
        Log.i(TAG, "tryGetData: result = $cResult, cmdProtocol = $cmdProtocol")
        dispatchOnMainImd { notifySharpnessResult(cResult) }
        return cResult
    }
    Log.d(TAG, "tryGetData: need to read descriptor")
    val dResult = dispatchOnIo {
        readSharpnessData(
            cmdProtocol = cmdProtocol,
            isDescriptor = true
        )
    }
    if (dResult != null) {
        // The joined value must still be a Sharpness; otherwise it becomes null.
        val result = protocol.characteristicJoinDescriptor(cResult, dResult)
            as? DeviceDataEntity.CameraParam.RegularList.Sharpness
        if (result != null) {
            Log.i(TAG, "tryGetData: result = $result, cmdProtocol = $cmdProtocol")
            dispatchOnMainImd { notifySharpnessResult(result) }
            return result
        }
    }
    // Reached when the descriptor read or the join fails; nothing is notified.
    return null
}

/*
 * Reads the RTSP streaming state in up to two steps. The characteristic is read first, through
 * dispatchOnIo. If the protocol also names a descriptor, the descriptor is read too, and protocol
 * merges the two results. Only a final non-null RtspState is passed to mapper through
 * dispatchOnMainImd and then returned. A blank uuid, a failed read or a failed cast returns null
 * without notifying.
 */
package com.syralix.hdp.core.service

import android.util.Log
import com.syralix.common.global.dispatchOnIo
import com.syralix.common.global.dispatchOnMainImd
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.core.protocol.ResponseType
import com.syralix.hdp.data.entity.DeviceDataEntity

/**
 * @Description: 读取 RTSP 推流状态, 先读特征值, 有描述符时再读描述符并合并结果, 最后在主线程通知 mapper
 */
suspend fun V1DeviceService.rtspStateTryGetData(cmdProtocol: CmdProtocol): DeviceDataEntity.System.RtspState? {
    Log.d(TAG, "tryGetData: cmdProtocol = $cmdProtocol")
    // A blank characteristic uuid means there is nothing to read, so the call ends with null and
    // mapper is never told.
    if (cmdProtocol.info.uuidCharacteristic.isBlank()) {
        return null
    }

    // Passing false selects a characteristic read. A null here stops the call before any
    // descriptor is read.
    val characteristicResult = dispatchOnIo { rtspStateRead(cmdProtocol, false) }
    if (characteristicResult == null) {
        return null
    }
    // When no descriptor uuid is set, the characteristic value alone is the final result.
    if (cmdProtocol.info.uuidDescriptor.isBlank()) {
        // 没有读取描述符, 直接返回即可
        Log.d(TAG, "tryGetData: no need to read descriptor")
        Log.i(TAG, "tryGetData: result = $characteristicResult, cmdProtocol = $cmdProtocol")
        dispatchOnMainImd { rtspStateNotify(characteristicResult) }
        return characteristicResult
    }
    Log.d(TAG, "tryGetData: need to read descriptor")
    // This read happens only after a successful characteristic read, so both values exist when
    // they are merged.
    val descriptorResult = dispatchOnIo { rtspStateRead(cmdProtocol, true) }
    if (descriptorResult == null) {
        return null
    }
    // If the merged value is not an RtspState, let is skipped and the function returns null
    // without notifying. The return inside let exits the whole function.
    return (protocol.characteristicJoinDescriptor(characteristicResult, descriptorResult) as? DeviceDataEntity.System.RtspState)?.let {
        Log.i(TAG, "tryGetData: result = $it, cmdProtocol = $cmdProtocol")
        dispatchOnMainImd { rtspStateNotify(it) }
        return it
    }
}

/**
 * @Description: 读取对应uuid的特征值或描述符, 并解析为 RTSP 推流状态
 */
private suspend fun V1DeviceService.rtspStateRead(
    cmdProtocol: CmdProtocol,
    isDescriptor: Boolean
): DeviceDataEntity.System.RtspState? {
    Log.d(TAG, "getData: cmdProtocol = $cmdProtocol, isDescriptor = $isDescriptor")
    val responseType =
        if (isDescriptor) ResponseType.READ_DESCRIPTOR else ResponseType.READ_CHARACTERISTIC
    // The response type comes from the same flag passed to doGetData, so both describe the same
    // kind of read.
    val raw = doGetData(cmdProtocol, isDescriptor) ?: return null
    // as? turns a parsed value of any other type into null rather than throwing.
    val result = protocol.parseResponseCmdDto(cmdProtocol, raw, responseType) as? DeviceDataEntity.System.RtspState
    Log.i(TAG, "getData: result = $result = cmdProtocol = $cmdProtocol, isDescriptor = $isDescriptor")
    return result
}

private suspend fun V1DeviceService.rtspStateNotify(dataEntity: DeviceDataEntity) {
    mapper.onGetDeviceData(dataEntity)
}

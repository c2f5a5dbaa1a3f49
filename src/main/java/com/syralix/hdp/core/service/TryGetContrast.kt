/*
 * Fetches a contrast value and publishes it through the mapper. The V1 variant reads the
 * characteristic inside dispatchOnIo. Only when a descriptor UUID is set does it also read the
 * descriptor and merge both through protocol.characteristicJoinDescriptor. The V2 variant parses
 * getData output as a WRITE response and notifies only when needCache is true.
 */
package com.syralix.hdp.core.service

import android.util.Log
import com.syralix.common.global.dispatchOnIo
import com.syralix.common.global.dispatchOnMainImd
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.core.protocol.ResponseType
import com.syralix.hdp.data.entity.DeviceDataEntity

/**
 * 尝试获取数据
 *
 * 其中会自动在特征值和描述符之间做选择并读取，由结果封装实体是否为空决定是否读取成功
 */
internal suspend fun V1DeviceService.tryGetContrast(
    cmdProtocol: CmdProtocol,
): DeviceDataEntity.CameraParam.RegularList.Contrast? {
    Log.d(TAG, "tryGetData: cmdProtocol = $cmdProtocol")
    // Without a characteristic UUID there is nothing to read, so neither read is attempted and
    // nothing is notified.
    if (cmdProtocol.info.uuidCharacteristic.isBlank()) {
        return null
    }
    val characteristicEntity =
        dispatchOnIo { readContrastDescriptor(cmdProtocol, false) } ?: return null
    if (cmdProtocol.info.uuidDescriptor.isBlank()) {
        Log.d(TAG, "tryGetData: no need to read descriptor")
        Log.i(TAG, "tryGetData: result = $characteristicEntity, cmdProtocol = $cmdProtocol")
        // With no descriptor configured, the characteristic value alone is notified and returned.
        dispatchOnMainImd {
            notifyContrast(characteristicEntity)
        }
        return characteristicEntity
    }
    Log.d(TAG, "tryGetData: need to read descriptor")
    // a failed descriptor read yields no result at all
    val descriptorEntity: DeviceDataEntity =
        dispatchOnIo { readContrastDescriptor(cmdProtocol, true) } ?: return null
    // A null join result or a non-Contrast join result returns null without notifying.
    return this.protocol
        .characteristicJoinDescriptor(
            characteristicEntity,
            descriptorEntity
        )
        ?.let { result ->
            (result as? DeviceDataEntity.CameraParam.RegularList.Contrast)
                ?.apply {
                    Log.i(
                        TAG,
                        "tryGetData: result = $this, cmdProtocol = $cmdProtocol"
                    )
                    dispatchOnMainImd {
                        notifyContrast(this@apply)
                    }
                }
        }
}

internal suspend fun V2DeviceService.tryGetContrast(
    cmdProtocol: CmdProtocol,
    needCache: Boolean,
): DeviceDataEntity.CameraParam.RegularList.Contrast? {
    val result = when (val result = getData(cmdProtocol)) {
        null -> return null
        else -> {
            Log.i(TAG, "tryGetData: cmdProtocol = $cmdProtocol, result = $result")
            protocol.parseResponseCmdDto(cmdProtocol, result, ResponseType.WRITE)
        }
    } as? DeviceDataEntity.CameraParam.RegularList.Contrast ?: return null
    Log.i(TAG, "tryGetData: cmdProtocol = $cmdProtocol, realResult = $result")

    // With needCache false, the parsed value is returned but never reaches the mapper.
    if (!needCache) return result

    dispatchOnMainImd {
        mapper.onGetDeviceData(result)
    }
    return result
}

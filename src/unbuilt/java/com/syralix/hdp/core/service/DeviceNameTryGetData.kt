/*
 * Reads a device name in up to two steps: the characteristic inside dispatchOnIo, then, only when
 * a descriptor UUID is set, the descriptor as well, merged with the first result by
 * protocol.characteristicJoinDescriptor. The final result is passed to mapper.onGetDeviceData
 * through dispatchOnMainImd and then returned; a null read, or a merge that is not a DeviceName,
 * returns null without notifying.
 */
package com.syralix.hdp.core.service

import android.util.Log
import com.syralix.common.global.dispatchOnIo
import com.syralix.common.global.dispatchOnMainImd
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.data.entity.DeviceDataEntity

/**
 * 读取设备名的 tryGetData
 */
suspend fun V1DeviceService.tryGetDeviceName(cmdProtocol: CmdProtocol): DeviceDataEntity? {
    Log.d(TAG, "tryGetData: cmdProtocol = $cmdProtocol")
    // A blank characteristic UUID returns null before any read, so there is no notification
    // either.
    if (cmdProtocol.info.uuidCharacteristic.isBlank()) {
        return null
    }

    // 1.先调用特征方法
    val characteristicResult =
        dispatchOnIo { readDeviceNameData(cmdProtocol, false) } as? DeviceDataEntity
            ?: return null

    // 2. 判断是否调用描述方法，没有描述就不需要在哪里调用了
    if (cmdProtocol.info.uuidDescriptor.isBlank()) {
        Log.d(TAG, "tryGetData: no need to read descriptor")
        Log.i(TAG, "tryGetData: result = $characteristicResult, cmdProtocol = $cmdProtocol")
        dispatchOnMainImd { mapper.onGetDeviceData(characteristicResult) }
        return characteristicResult
    }

    //3 调用描述
    Log.d(TAG, "tryGetData: need to read descriptor")
    val descriptorResult = dispatchOnIo { readDeviceNameData(cmdProtocol, true) }
            as? DeviceDataEntity
        ?: return null

    // 4. 将两个设备信息合并
    val resultData =
        protocol.characteristicJoinDescriptor(characteristicResult, descriptorResult) as?
                DeviceDataEntity.System.DeviceName ?: return null


    Log.i(TAG, "tryGetData: result = $resultData, cmdProtocol = $cmdProtocol")
    dispatchOnMainImd { mapper.onGetDeviceData(resultData) }
    return resultData
}

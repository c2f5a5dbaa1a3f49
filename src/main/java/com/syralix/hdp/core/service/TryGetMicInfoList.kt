/*
 * Fetches a mic info list from a device, with one path for each service version, and returns null
 * whenever a read, parse or cast step fails. The V1 path reads the characteristic on the IO
 * dispatcher and, if the command also names a descriptor, reads that as well and joins the two
 * through the protocol before notifying on the main dispatcher. The V2 path parses a single
 * response and can cache the result through the mapper.
 */
package com.syralix.hdp.core.service

import android.util.Log
import com.syralix.common.global.dispatchOnIo
import com.syralix.common.global.dispatchOnMainImd
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.core.protocol.ResponseType
import com.syralix.hdp.data.entity.DeviceDataEntity

/**
 * @description 尝试获取设备信息并更新;
 */
internal suspend fun V1DeviceService.tryGetMicInfoList(cmdProtocol: CmdProtocol): DeviceDataEntity? {
    Log.d(TAG, "tryGetData: cmdProtocol = $cmdProtocol")
    // A blank characteristic UUID means nothing can be read, so the function falls through to
    // null.
    if (cmdProtocol.info.uuidCharacteristic.isNotBlank()) {
        val result =
            dispatchOnIo { readMicInfoData(cmdProtocol, false) }
        if (result != null) {
            if (cmdProtocol.info.uuidDescriptor.isNotBlank()) {
                Log.d(TAG, "tryGetData: need to read descriptor")
                val descriptor =
                    dispatchOnIo { readMicInfoDataOfDescriptor(cmdProtocol, true) }
                if (descriptor != null) {
                    val data =
                        protocol.characteristicJoinDescriptor(result, descriptor) as? DeviceDataEntity.Mic.MicInfoList
                    if (data != null) {
                        Log.i(
                            TAG,
                            "tryGetData: result = $data, cmdProtocol = $cmdProtocol"
                        )
                        dispatchOnMainImd {
                            notifyMicInfo(data)
                        }
                        return data
                    }
                }
            } else {
                Log.d(TAG, "tryGetData: no need to read descriptor")
                Log.i(
                    TAG, "tryGetData: result = $result, cmdProtocol = $cmdProtocol"
                )
                // When there is no descriptor, the characteristic result goes through
                // notifyDeviceData rather than notifyMicInfo.
                dispatchOnMainImd { notifyDeviceData(result) }
                return result
            }
        }
    }
    return null
}

internal suspend fun V2DeviceService.tryGetMicInfoList(
    cmdProtocol: CmdProtocol,
    needCache: Boolean
): DeviceDataEntity.Mic.MicInfoList? {
    val result = getData(cmdProtocol)?:return null
        Log.i(TAG, "tryGetData: cmdProtocol = $cmdProtocol, result = $result")
        val realResult =
            protocol.parseResponseCmdDto(cmdProtocol, result, ResponseType.WRITE) as? DeviceDataEntity.Mic.MicInfoList
                ?:return null
    Log.i(TAG, "tryGetData: cmdProtocol = $cmdProtocol, realResult = $realResult")
    // When needCache is false, the result is returned without reaching the mapper.
    if (!needCache) {
        return realResult
    }
    // Cache the parsed value on the main thread
    dispatchOnMainImd {
        mapper.onGetDeviceData(realResult)
    }
    return realResult
}

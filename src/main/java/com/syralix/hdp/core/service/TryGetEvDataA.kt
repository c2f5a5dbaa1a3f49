/*
 * Reads EV data from the characteristic or, if isDescriptor is set, the descriptor, through
 * doGetData, and parses it with protocol.parseResponseCmdDto. Unlike the upgrade-state read, it
 * sends nothing to mapper. It returns null when the read gives no data or the parsed entity is not
 * EV.
 */
package com.syralix.hdp.core.service

import android.util.Log
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.core.protocol.ResponseType
import com.syralix.hdp.data.entity.DeviceDataEntity

/**
 * 读取/获取 <b>EV</b> 数据
 * @param cmdProtocol CmdProtocol
 * @param isDescriptor Boolean
 * @return DeviceDataEntity.CameraParam.RegularList.EV?
 */
internal suspend fun V1DeviceService.tryGetEvDataA(
    cmdProtocol: CmdProtocol, isDescriptor: Boolean
): DeviceDataEntity.CameraParam.RegularList.EV? {
    Log.d(
        TAG,
        "getData: cmdProtocol = $cmdProtocol, isDescriptor = $isDescriptor"
    )
    val responseType =
        if (isDescriptor) ResponseType.READ_DESCRIPTOR else ResponseType.READ_CHARACTERISTIC
    val data = doGetData(cmdProtocol, isDescriptor) ?: return null

    val result = protocol.parseResponseCmdDto(cmdProtocol, data, responseType)
            as? DeviceDataEntity.CameraParam.RegularList.EV
    Log.i(
        TAG,
        "getData: result = $result = cmdProtocol = $cmdProtocol, isDescriptor = $isDescriptor"
    )
    return result
}

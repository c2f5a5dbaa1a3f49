/*
 * Reads raw data for a command and parses it into a white-balance entity, returning null when the
 * read or the parse gives nothing usable.
 */
package com.syralix.hdp.core.service

import android.util.Log
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.core.protocol.ResponseType
import com.syralix.hdp.data.entity.DeviceDataEntity

/**
 * @Description 读取白平衡数据
 */
internal suspend fun V1DeviceService.readWbData(cmdProtocol: CmdProtocol, isDescriptor: Boolean): DeviceDataEntity.CameraParam.RegularList.WB? {
    Log.d(TAG, "getData: cmdProtocol = $cmdProtocol, isDescriptor = $isDescriptor")
    // The flag picks both the read target and the response type the parser expects.
    val responseType = if (isDescriptor) ResponseType.READ_DESCRIPTOR else ResponseType.READ_CHARACTERISTIC
    val result = doGetData(cmdProtocol, isDescriptor)
    val entity = if (result != null) {
        // Any other parsed entity type becomes null through the safe cast.
        val parsed = protocol.parseResponseCmdDto(cmdProtocol, result, responseType) as? DeviceDataEntity.CameraParam.RegularList.WB
        Log.i(TAG, "getData: result = $parsed = cmdProtocol = $cmdProtocol, isDescriptor = $isDescriptor")
        parsed
    } else null
    return entity
}

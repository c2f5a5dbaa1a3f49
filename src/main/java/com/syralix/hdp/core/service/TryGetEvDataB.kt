/*
 * Does the same single read and parse of EV data as tryGetEvDataA. isDescriptor selects both the
 * read target and the response type. A failed read, or a parsed entity of another type, returns
 * null.
 */
package com.syralix.hdp.core.service

import android.util.Log
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.core.protocol.ResponseType
import com.syralix.hdp.data.entity.DeviceDataEntity

/**
 * 读取数据
 * @param cmdProtocol CmdProtocol
 * @param isDescriptor Boolean
 * @return DeviceDataEntity.CameraParam.RegularList.EV?
 */
internal suspend fun V1DeviceService.tryGetEvDataB(
    cmdProtocol: CmdProtocol,
    isDescriptor: Boolean,
): DeviceDataEntity.CameraParam.RegularList.EV? {

    Log.d(TAG, "getData: cmdProtocol = $cmdProtocol, isDescriptor = $isDescriptor")

    val responseType =
        if (isDescriptor) ResponseType.READ_DESCRIPTOR else ResponseType.READ_CHARACTERISTIC

    val data = doGetData(cmdProtocol, isDescriptor) ?: return null

    val result = protocol.parseResponseCmdDto(cmdProtocol, data, responseType)
            // as? turns a parse result of another type into null rather than throwing.
            as? DeviceDataEntity.CameraParam.RegularList.EV
    Log.i(
        TAG,
        "getData: result = $result = cmdProtocol = $cmdProtocol, isDescriptor = $isDescriptor"
    )
    return result

}

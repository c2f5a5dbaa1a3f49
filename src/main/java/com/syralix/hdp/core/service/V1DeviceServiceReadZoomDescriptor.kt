/*
 * Runs the same read-and-parse path as readZoom, so any result that is not a Zoom entity comes
 * back as null.
 */
package com.syralix.hdp.core.service

import android.util.Log
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.core.protocol.ResponseType
import com.syralix.hdp.data.entity.DeviceDataEntity

suspend fun V1DeviceService.readZoomDescriptor(
    cmdProtocol: CmdProtocol,
    isDescriptor: Boolean
): DeviceDataEntity? {
    Log.d(TAG, "getData: cmdProtocol = $cmdProtocol, isDescriptor = $isDescriptor")
    // The isDescriptor flag, not the function name, decides the type: true means READ_DESCRIPTOR,
    // false means READ_CHARACTERISTIC, and doGetData gets the same flag.
    val responseType =
        if (isDescriptor) ResponseType.READ_DESCRIPTOR else ResponseType.READ_CHARACTERISTIC
    val data = doGetData(cmdProtocol, isDescriptor) ?: return null
    val result = protocol.parseResponseCmdDto(
        cmdProtocol,
        data,
        responseType
    ) as? DeviceDataEntity.CameraParam.RegularList.Zoom
    Log.i(TAG, "getData: result = $result = cmdProtocol = $cmdProtocol, isDescriptor = $isDescriptor")
    return result
}

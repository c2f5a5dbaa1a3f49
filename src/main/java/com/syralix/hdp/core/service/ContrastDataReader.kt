/*
 * Reads contrast the way the aperture reader does: doGetData fetches the raw value,
 * parseResponseCmdDto decodes it with a response type chosen by isDescriptor, and the safe cast
 * turns anything but Contrast into null.
 */
package com.syralix.hdp.core.service

import android.util.Log
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.core.protocol.ResponseType
import com.syralix.hdp.data.entity.DeviceDataEntity

/**
 * Reads the contrast characteristic or descriptor and parses it.
 */
internal suspend fun V1DeviceService.readContrastData(
    cmdProtocol: CmdProtocol,
    isDescriptor: Boolean
): DeviceDataEntity.CameraParam.RegularList.Contrast? {
    Log.d(TAG, "getData: cmdProtocol = $cmdProtocol, isDescriptor = $isDescriptor")
    val responseType =
        if (isDescriptor) ResponseType.READ_DESCRIPTOR else ResponseType.READ_CHARACTERISTIC
    // A null raw value returns before parsing, so nothing is logged at info level for it.
    val value = doGetData(cmdProtocol, isDescriptor) ?: return null
    val result =
        protocol.parseResponseCmdDto(cmdProtocol, value, responseType)
            as? DeviceDataEntity.CameraParam.RegularList.Contrast
    Log.i(
        TAG,
        "getData: result = $result = cmdProtocol = $cmdProtocol, isDescriptor = $isDescriptor"
    )
    return result
}

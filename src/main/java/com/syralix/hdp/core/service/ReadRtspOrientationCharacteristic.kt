/*
 * Reads an RTSP orientation value from a characteristic or a descriptor, as chosen by
 * isDescriptor, and parses the raw response into a typed entity.
 */
package com.syralix.hdp.core.service

import android.util.Log
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.core.protocol.ResponseType
import com.syralix.hdp.data.entity.DeviceDataEntity

internal suspend fun V1DeviceService.readRtspOrientationCharacteristic(
    cmdProtocol: CmdProtocol,
    isDescriptor: Boolean,
): DeviceDataEntity.System.RtspOrientation? {
    Log.d(TAG, "getData: cmdProtocol = $cmdProtocol, isDescriptor = $isDescriptor")
    val responseType = if (isDescriptor) ResponseType.READ_DESCRIPTOR else ResponseType.READ_CHARACTERISTIC
    return doGetData(cmdProtocol, isDescriptor)?.let {
        (protocol.parseResponseCmdDto(cmdProtocol, it, responseType) as? DeviceDataEntity.System.RtspOrientation).apply {
            Log.i(TAG, "getData: result = $this = cmdProtocol = $cmdProtocol, isDescriptor = $isDescriptor")
        }
    }
}

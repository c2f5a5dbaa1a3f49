/*
 * Does the same read and parse as the characteristic variant: isDescriptor picks both the
 * doGetData read and the response type given to the parser.
 */
package com.syralix.hdp.core.service

import android.util.Log
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.core.protocol.ResponseType
import com.syralix.hdp.data.entity.DeviceDataEntity

internal suspend fun V1DeviceService.readRtspOrientationDescriptor(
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

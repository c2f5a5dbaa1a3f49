/*
 * Fetches a command's characteristic or descriptor through doGetData and parses the reply; a
 * missing reply or a non-FocusMode result yields null.
 */
package com.syralix.hdp.core.service

import android.util.Log
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.core.protocol.ResponseType
import com.syralix.hdp.data.entity.DeviceDataEntity

suspend fun V1DeviceService.readFocusModeDataAlt(
    protocol: CmdProtocol,
    isDescriptor: Boolean
): DeviceDataEntity? {
    Log.d(TAG, "getData: cmdProtocol = $protocol, isDescriptor = $isDescriptor")
    // isDescriptor chooses both the read kind and the matching response type for parsing.
    val type = if (isDescriptor) {
        ResponseType.READ_DESCRIPTOR
    } else {
        ResponseType.READ_CHARACTERISTIC
    }
    val response = doGetData(protocol, isDescriptor)
    var result: DeviceDataEntity? = null
    response?.let {
        result =
            this@readFocusModeDataAlt.protocol.parseResponseCmdDto(protocol, it, type)
                    as? DeviceDataEntity.CameraParam.IrregularList.FocusMode
        Log.i(
            TAG,
            "getData: result = $result = cmdProtocol = $protocol, isDescriptor = " +
                    isDescriptor
        )
    }
    return result
}

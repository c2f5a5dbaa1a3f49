/*
 * Reads one focus-frame response from the device, either from the characteristic or from the
 * descriptor. It fetches raw bytes through the service, parses them with the protocol and narrows
 * the result to FocusFrame. It returns null when no bytes arrive or the parsed type differs, and
 * it never notifies the mapper.
 */
package com.syralix.hdp.core.service

import android.util.Log
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.core.protocol.ResponseType
import com.syralix.hdp.data.entity.DeviceDataEntity

internal class FocusFrameTryGetData1(
    private val service: V1DeviceService,
    private val cmdProtocol: CmdProtocol,
    private val isDescriptor: Boolean
) {
    suspend operator fun invoke(): DeviceDataEntity.CameraParam.StateList.FocusFrame? {
        Log.d(
            service.TAG,
            "getData: cmdProtocol = $cmdProtocol, isDescriptor = $isDescriptor"
        )
        // The type tells the parser which payload layout the bytes follow, so it must match the
        // read done below.
        val type = when (isDescriptor) {
            true -> ResponseType.READ_DESCRIPTOR
            else -> ResponseType.READ_CHARACTERISTIC
        }
        val rawArray = service.doGetData(cmdProtocol, isDescriptor) ?: return null
        // The safe cast gives null, not an exception, when the parser returns another entity type.
        val result = service.protocol.parseResponseCmdDto(
            cmdProtocol,
            rawArray,
            type
        ) as? DeviceDataEntity.CameraParam.StateList.FocusFrame
        Log.i(
            service.TAG,
            "getData: result = $result = cmdProtocol = $cmdProtocol, isDescriptor = $isDescriptor"
        )
        return result
    }
}

/*
 * Reads one HDR state from the device for a command, from either its characteristic or its
 * descriptor. It returns the state only when the parser produces an HDR entry. doGetData fetches
 * the raw response, protocol.parseResponseCmdDto turns it into an entity, and every other outcome
 * becomes null.
 */
package com.syralix.hdp.core.service

import android.util.Log
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.core.protocol.ResponseType
import com.syralix.hdp.data.entity.DeviceDataEntity

suspend fun V1DeviceService.readHdr(
    cmdProtocol: CmdProtocol,
    isDescriptor: Boolean
): DeviceDataEntity.CameraParam.StateList.HDR? {
    Log.d(TAG, "getData: cmdProtocol = $cmdProtocol, isDescriptor = $isDescriptor")
    // The flag selects the response type, which tells the parser which kind of read produced the
    // bytes.
    val responseType =
        if (isDescriptor) ResponseType.READ_DESCRIPTOR else ResponseType.READ_CHARACTERISTIC
    val cmdResponseDto = doGetData(cmdProtocol, isDescriptor)
    // A null response from doGetData returns null without parsing.
    return cmdResponseDto?.let {
        protocol.parseResponseCmdDto(
            cmdProtocol,
            cmdResponseDto,
            responseType
        )
            ?.takeIf {
                it is DeviceDataEntity.CameraParam.StateList.HDR
            }
            ?.let {
                it as? DeviceDataEntity.CameraParam.StateList.HDR
            }
            .also {
                // This logs null results too, because also sits after the nullable steps.
                Log.i(
                    TAG,
                    "getData: result = $it = cmdProtocol = $cmdProtocol, isDescriptor = $isDescriptor"
                )
            }
    }
}

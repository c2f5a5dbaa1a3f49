/*
 * Has the same body as saturationGetDataCharacteristic. Whether a descriptor or a characteristic
 * is read depends only on isDescriptor, not on the function name.
 */
package com.syralix.hdp.core.service

import android.util.Log
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.core.protocol.ResponseType
import com.syralix.hdp.data.entity.DeviceDataEntity

suspend fun V1DeviceService.saturationGetDataDescriptor(
    cmdProtocol: CmdProtocol,
    isDescriptor: Boolean
): DeviceDataEntity.CameraParam.RegularList.Saturation? {
    Log.d(TAG, "getData: cmdProtocol = $cmdProtocol, isDescriptor = $isDescriptor")
    val responseType =
        if (isDescriptor) ResponseType.READ_DESCRIPTOR else ResponseType.READ_CHARACTERISTIC
    // A null read returns null directly, and a parsed value of another type also ends as null.
    return doGetData(cmdProtocol, isDescriptor)?.let { raw ->
        val dto = protocol.parseResponseCmdDto(
            cmdProtocol,
            raw,
            responseType
        ) as? DeviceDataEntity.CameraParam.RegularList.Saturation
        Log.i(
            TAG,
            "getData: result = $dto = cmdProtocol = $cmdProtocol, isDescriptor = $isDescriptor"
        )
        dto
    }
}

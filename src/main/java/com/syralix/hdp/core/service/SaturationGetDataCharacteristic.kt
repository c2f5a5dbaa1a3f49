/*
 * Reads either a characteristic or a descriptor, as chosen by isDescriptor, and parses the raw
 * response into a Saturation entity. Null is returned when the read gives nothing or the parsed
 * type differs.
 */
package com.syralix.hdp.core.service

import android.util.Log
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.core.protocol.ResponseType
import com.syralix.hdp.data.entity.DeviceDataEntity

/**
 * @Description: 读取对应uuid的特征值或描述符, 并解析为饱和度数据
 */
suspend fun V1DeviceService.saturationGetDataCharacteristic(
    cmdProtocol: CmdProtocol,
    isDescriptor: Boolean
): DeviceDataEntity.CameraParam.RegularList.Saturation? {
    Log.d(TAG, "getData: cmdProtocol = $cmdProtocol, isDescriptor = $isDescriptor")
    val responseType =
        if (isDescriptor) ResponseType.READ_DESCRIPTOR else ResponseType.READ_CHARACTERISTIC
    // A null from doGetData skips parsing entirely and becomes the return value.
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
        // dto may still be null here, when the cast fails, and let returns it as is.
        dto
    }
}

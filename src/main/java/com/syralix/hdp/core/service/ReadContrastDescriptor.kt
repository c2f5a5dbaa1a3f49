/*
 * Reads a characteristic or descriptor the same way getDeviceData does, but narrows the parsed
 * entity to Contrast. Callers therefore get null both when the read fails and when the response
 * parses to any other entity type.
 */
package com.syralix.hdp.core.service

import android.util.Log
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.core.protocol.ResponseType
import com.syralix.hdp.data.entity.DeviceDataEntity

/**
 * 设备数据
 * @return 对比度数据，读取失败或类型不符时为 null
 */
internal suspend fun V1DeviceService.readContrastDescriptor(
    cmdProtocol: CmdProtocol,
    isDescriptor: Boolean
): DeviceDataEntity.CameraParam.RegularList.Contrast? {
    Log.d(TAG, "getData: cmdProtocol = $cmdProtocol, isDescriptor = $isDescriptor")
    val responseType = if (isDescriptor) ResponseType.READ_DESCRIPTOR else ResponseType.READ_CHARACTERISTIC
    val result = doGetData(cmdProtocol, isDescriptor)?.let { responseData ->
        protocol
            .parseResponseCmdDto(cmdProtocol, responseData, responseType)
            ?.let { cmdDto ->
                if (cmdDto is DeviceDataEntity.CameraParam.RegularList.Contrast) {
                    cmdDto
                } else {
                    null
                }
            }
            .apply {
                // The logged value is already narrowed, so null here can mean either no data or a
                // type mismatch.
                Log.i(TAG, "getData: result = $this = cmdProtocol = $cmdProtocol, isDescriptor = $isDescriptor")
            }
    }
    return result
}

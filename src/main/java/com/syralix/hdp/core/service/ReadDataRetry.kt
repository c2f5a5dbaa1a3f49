/*
 * Reads and parses a command response the same way readData does: doGetData fetches the raw data,
 * and protocol.parseResponseCmdDto turns it into a DeviceDataEntity.
 */
package com.syralix.hdp.core.service

import android.util.Log

import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.core.protocol.ResponseType
import com.syralix.hdp.data.entity.DeviceDataEntity

/**
 * 获取设备数据并按响应类型解析
 *
 * @param cmdProtocol  指令类型
 * @param isDescriptor 是否是描述符指令
 * @return 解析后的设备数据实体，未获取到数据时为 null
 */
internal suspend fun V1DeviceService.readDataRetry(
    cmdProtocol: CmdProtocol,
    isDescriptor: Boolean
): DeviceDataEntity? {
    Log.d(TAG, "getData: cmdProtocol = $cmdProtocol, isDescriptor = $isDescriptor")
    // For example, isDescriptor = true gives READ_DESCRIPTOR and false gives READ_CHARACTERISTIC,
    // and the same flag is also passed to doGetData.
    val responseType =
        if (isDescriptor) ResponseType.READ_DESCRIPTOR else ResponseType.READ_CHARACTERISTIC
    // When doGetData returns null, nothing is parsed or logged beyond the first debug line, and
    // null is returned.
    return doGetData(cmdProtocol, isDescriptor)?.let { data ->
        protocol.parseResponseCmdDto(cmdProtocol, data, responseType).also {
            Log.i(
                TAG,
                "getData: result = $it = cmdProtocol = $cmdProtocol, isDescriptor = $isDescriptor"
            )
        }
    }
}

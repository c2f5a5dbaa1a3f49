/*
 * Fetches a device model value through V1DeviceService.doGetData, with isDescriptor choosing
 * between the descriptor and the characteristic. The response is then parsed using READ_DESCRIPTOR
 * or READ_CHARACTERISTIC to match. The caller receives the parsed model and does the reporting
 * itself.
 */
package com.syralix.hdp.core.service

import android.util.Log
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.core.protocol.ResponseType
import com.syralix.hdp.data.entity.DeviceDataEntity

class DeviceModelRead(
    private val service: V1DeviceService,
    private val protocol: CmdProtocol,
    private val isDescriptor : Boolean
) {
    suspend operator fun invoke(): DeviceDataEntity.System.DeviceModel? {
        Log.d(service.TAG, "getData: cmdProtocol = $protocol, isDescriptor = $isDescriptor")
        val type = if (isDescriptor) ResponseType.READ_DESCRIPTOR else ResponseType.READ_CHARACTERISTIC
        val result = service.doGetData(protocol, isDescriptor)
        // A null result from doGetData, or a parse result of another type, yields null.
        return result?.let { data ->
            val parsed = service.protocol.parseResponseCmdDto(protocol, data, type)
                .let { it as? DeviceDataEntity.System.DeviceModel }
            Log.i(service.TAG, "getData: result = $parsed = cmdProtocol = $protocol, isDescriptor = $isDescriptor")
            parsed
        }
    }
}

/*
 * Reads a device memory value through V1DeviceService and reports it to the service mapper. invoke
 * reads the characteristic on the IO dispatcher, then reads the descriptor when one is configured,
 * and merges the two through service.protocol. readMemory performs the fetch and parse for either
 * target. A blank characteristic UUID, a missing read or a failed cast ends with null and no
 * report.
 */
package com.syralix.hdp.core.service

import android.util.Log
import com.syralix.common.global.dispatchOnIo
import com.syralix.common.global.dispatchOnMainImd
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.core.protocol.ResponseType
import com.syralix.hdp.data.entity.DeviceDataEntity

/*
** Reads the device memory characteristic and, when the command has a
** descriptor, reads it too and joins both before reporting the result.
*/
class DeviceMemoryTryGet(
    private val service: V1DeviceService,
    private val protocol: CmdProtocol,
) {
    suspend operator fun invoke(): DeviceDataEntity.System.DeviceMemory? {
        Log.d(service.TAG, "tryGetData: cmdProtocol = $protocol")
        // Without a characteristic UUID nothing can be read, so this returns null before any IO
        // work starts.
        if (protocol.info.uuidCharacteristic.isBlank()) {
            return null
        }
        val cRes =
            dispatchOnIo { readMemory(false) }
                ?: return null
        // When the descriptor UUID is blank, the characteristic reading alone is the result, so it
        // is reported on the main dispatcher and returned.
        if (protocol.info.uuidDescriptor.isBlank()) {
            Log.d(service.TAG, "tryGetData: no need to read descriptor")
            Log.i(
                service.TAG,
                "tryGetData: result = $cRes, cmdProtocol = $protocol",
            )
            dispatchOnMainImd { service.mapper.onGetDeviceData(cRes) }
            return cRes
        }
        Log.d(service.TAG, "tryGetData: need to read descriptor")
        val dRes = dispatchOnIo { readMemory(true) } ?: return null
        // If the joined value is not a DeviceMemory, mem is null and the elvis below returns null
        // without reporting.
        val mem = service.protocol.characteristicJoinDescriptor(cRes, dRes) as? DeviceDataEntity.System.DeviceMemory
        mem?.let {
            Log.i(
                service.TAG,
                "tryGetData: result = $mem, cmdProtocol = $protocol",
            )
            dispatchOnMainImd { service.mapper.onGetDeviceData(mem) }
        } ?: return null
        return mem
    }

    /**
     * Reads the descriptor when isDescriptor is true and the characteristic otherwise, parses with
     * the matching ResponseType, and returns null when no data arrives or the parsed value is not
     * a DeviceMemory.
     */
    private suspend fun readMemory(isDescriptor: Boolean): DeviceDataEntity.System.DeviceMemory? {
        Log.d(service.TAG, "getData: cmdProtocol = $protocol, isDescriptor = $isDescriptor")
        val type = if (isDescriptor) ResponseType.READ_DESCRIPTOR else ResponseType.READ_CHARACTERISTIC
        val result = service.doGetData(protocol, isDescriptor)
        return result?.let { data ->
            val parsed = service.protocol.parseResponseCmdDto(protocol, data, type)
                .let { it as? DeviceDataEntity.System.DeviceMemory }
            Log.i(service.TAG, "getData: result = $parsed = cmdProtocol = $protocol, isDescriptor = $isDescriptor")
            parsed
        }
    }
}

/*
 * Reads one memory value from the device: raw bytes come from the service's doGetData, are parsed
 * by its protocol, and are returned only if the result is a memory entity.
 */
package com.syralix.hdp.core.service

import android.util.Log

import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.core.protocol.ResponseType
import com.syralix.hdp.data.entity.DeviceDataEntity

class DeviceMemoryFallbackReader(
    private val service: V1DeviceService,
    private val cmdProtocol: CmdProtocol,
    private val isDescriptor: Boolean
) {
    suspend fun read(): DeviceDataEntity.System.DeviceMemory? {
        Log.d(service.TAG, "getData: cmdProtocol = $cmdProtocol, isDescriptor = $isDescriptor")
        // The response type mirrors the isDescriptor flag that is also passed to doGetData, so
        // parsing matches the kind of read.
        val responseType = if (isDescriptor) {
            ResponseType.READ_DESCRIPTOR
        } else {
            ResponseType.READ_CHARACTERISTIC
        }
        val bytes = service.doGetData(cmdProtocol, isDescriptor)
        val result = if (bytes != null) {
            val parsed = service.protocol.parseResponseCmdDto(cmdProtocol, bytes, responseType)
            // Any other parsed type becomes null, as do missing bytes.
            val typed = parsed as? DeviceDataEntity.System.DeviceMemory
            Log.i(service.TAG, "getData: result = $typed = cmdProtocol = $cmdProtocol, isDescriptor = $isDescriptor")
            typed
        } else {
            null
        }
        return result
    }
}

/*
 * Fetches a sharpness value from whichever target isDescriptor selects, then parses it with the
 * service's protocol into a Sharpness or null.
 */
package com.syralix.hdp.core.service

import android.util.Log
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.core.protocol.ResponseType
import com.syralix.hdp.data.entity.DeviceDataEntity

internal class SharpnessDescriptorReader(
    private val service: V1DeviceService,
    private val cmdProtocol: CmdProtocol,
    private val isDescriptor: Boolean
) {
    suspend operator fun invoke(): DeviceDataEntity.CameraParam.RegularList.Sharpness? {
        Log.d(service.TAG, "getData: cmdProtocol = $cmdProtocol, isDescriptor = $isDescriptor")
        // The parser is told which kind of read produced the data: descriptor reads use
        // READ_DESCRIPTOR and characteristic reads use READ_CHARACTERISTIC.
        val responseType = if (isDescriptor) ResponseType.READ_DESCRIPTOR else ResponseType.READ_CHARACTERISTIC

        val rawData = service.doGetData(cmdProtocol, isDescriptor) ?: return null
        // A failed read returns null before parsing, and a non-Sharpness parse result also yields
        // null.
        val result = (service.protocol.parseResponseCmdDto(
            cmdProtocol, rawData,responseType
        ) as? DeviceDataEntity.CameraParam.RegularList.Sharpness)
        Log.i(service.TAG, "getData: result = $result = cmdProtocol = $cmdProtocol, isDescriptor = $isDescriptor")
        return result
    }
}

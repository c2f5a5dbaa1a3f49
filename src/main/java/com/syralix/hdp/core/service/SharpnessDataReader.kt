/*
 * Reads one sharpness value from the descriptor or the characteristic, chosen by isDescriptor, and
 * parses the raw response through the service's protocol.
 */
package com.syralix.hdp.core.service

import android.util.Log
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.core.protocol.ResponseType
import com.syralix.hdp.data.entity.DeviceDataEntity

internal class SharpnessDataReader(
    private val service: V1DeviceService,
    private val cmdProtocol: CmdProtocol,
    private val isDescriptor: Boolean
) {
    suspend operator fun invoke(): DeviceDataEntity.CameraParam.RegularList.Sharpness? {
        Log.d(service.TAG, "getData: cmdProtocol = $cmdProtocol, isDescriptor = $isDescriptor")
        // The response type follows the read target, so the parser reads the data the right way:
        // true pairs with READ_DESCRIPTOR and false with READ_CHARACTERISTIC.
        val responseType = if (isDescriptor) ResponseType.READ_DESCRIPTOR else ResponseType.READ_CHARACTERISTIC

        val rawData = service.doGetData(cmdProtocol, isDescriptor) ?: return null
        // A parse result that is not a Sharpness becomes null, and nothing is notified either way.
        val result =  (service.protocol.parseResponseCmdDto(
            cmdProtocol, rawData,responseType
        ) as? DeviceDataEntity.CameraParam.RegularList.Sharpness)
        Log.i(service.TAG, "getData: result = $result = cmdProtocol = $cmdProtocol, isDescriptor = $isDescriptor")
        return result
    }
}

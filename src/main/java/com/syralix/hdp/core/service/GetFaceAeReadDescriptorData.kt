/*
 * Reads one command's raw bytes from the descriptor or the characteristic, as isDescriptor
 * selects, and parses them into a FaceAE entity. The steps are the same as in GetFaceAeReadData.
 */
package com.syralix.hdp.core.service

import android.util.Log
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.core.protocol.ResponseType
import com.syralix.hdp.data.entity.DeviceDataEntity

internal class GetFaceAeReadDescriptorData(
    private val service: V1DeviceService,
    private val cmdProtocol: CmdProtocol,
    private val isDescriptor: Boolean
) {
    suspend operator fun invoke(): DeviceDataEntity.CameraParam.StateList.FaceAE? {
        Log.d(service.TAG, "getData: cmdProtocol = $cmdProtocol, isDescriptor = $isDescriptor")
        val type = if (isDescriptor) ResponseType.READ_DESCRIPTOR else ResponseType.READ_CHARACTERISTIC
        val rawData = service.doGetData(cmdProtocol, isDescriptor) ?: return null
        // A missing read or a parsed result of another type gives null.
        val result = service.protocol.parseResponseCmdDto(cmdProtocol, rawData, type) as? DeviceDataEntity.CameraParam.StateList.FaceAE
        Log.i(service.TAG, "getData: result = $result = cmdProtocol = $cmdProtocol, isDescriptor = $isDescriptor")
        return result
    }
}

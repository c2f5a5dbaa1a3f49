/*
 * Reads the raw bytes for one command from either the characteristic or the descriptor and parses
 * them into a FaceAE entity. It returns null when nothing is read, and the mapper is not told.
 */
package com.syralix.hdp.core.service

import android.util.Log
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.core.protocol.ResponseType
import com.syralix.hdp.data.entity.DeviceDataEntity

/**
 * 用于具体读取数据
 */
internal class GetFaceAeReadData(
    private val service: V1DeviceService,
    private val cmdProtocol: CmdProtocol,
    private val isDescriptor: Boolean
) {
    suspend operator fun invoke(): DeviceDataEntity.CameraParam.StateList.FaceAE? {
        Log.d(service.TAG, "getData: cmdProtocol = $cmdProtocol, isDescriptor = $isDescriptor")
        // The isDescriptor flag chooses both the source that doGetData reads and the response type
        // passed to the parser, so the two stay in step.
        val type = if (isDescriptor) ResponseType.READ_DESCRIPTOR else ResponseType.READ_CHARACTERISTIC
        val rawData = service.doGetData(cmdProtocol, isDescriptor) ?: return null
        // If the parser returns any other type, the safe cast makes the result null, just as a
        // failed read does.
        val result = service.protocol.parseResponseCmdDto(cmdProtocol, rawData, type) as? DeviceDataEntity.CameraParam.StateList.FaceAE
        Log.i(service.TAG, "getData: result = $result = cmdProtocol = $cmdProtocol, isDescriptor = $isDescriptor")
        return result

    }
}

package com.syralix.hdp.core.service

import android.util.Log
import com.syralix.common.global.dispatchOnIo
import com.syralix.common.global.dispatchOnMainImd
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.core.protocol.ResponseType
import com.syralix.hdp.data.entity.DeviceDataEntity.CameraParam.IrregularList.Aperture
import com.syralix.hdp.data.entity.DeviceDataEntity.System.ApInfo

class V1DeviceService : AbstractService() {

    /**
     * Returns null on any failed read or unexpected response type; on success the mapper also
     * receives the result.
     */
    suspend fun getApInfo(cmdProtocol: CmdProtocol): ApInfo? {
        Log.d(TAG, "tryGetData: cmdProtocol = $cmdProtocol")
        // Without a characteristic UUID nothing can be read, so no read is attempted.
        if (cmdProtocol.info.uuidCharacteristic.isBlank()) {
            return null
        }

        val apInfoResult = dispatchOnIo { readApInfo(cmdProtocol, false) }
            ?: return null
        // The descriptor is read only when its UUID is set; otherwise the characteristic result
        // alone is returned.
        return if (cmdProtocol.info.uuidDescriptor.isBlank()) {
            Log.d(TAG, "tryGetData: no need to read descriptor")
            Log.i(TAG, "tryGetData: result = $apInfoResult, cmdProtocol = $cmdProtocol")
            dispatchOnMainImd { mapper.onGetDeviceData(apInfoResult) }
            apInfoResult
        } else {
            Log.d(TAG, "tryGetData: need to read descriptor")
            val apInfoDescriptor = dispatchOnIo {
                readApInfo(cmdProtocol, true)
            }
            // Merge the characteristic data with the descriptor data
            val apInfo = apInfoDescriptor?.let {
                protocol.characteristicJoinDescriptor(apInfoResult, it) as? ApInfo
            }
            // A failed descriptor read or a merge that is not an ApInfo yields null here, so the
            // characteristic data already read is dropped and the mapper is not notified.
            apInfo?.apply {
                Log.i(TAG, "tryGetData: result = $this, cmdProtocol = $cmdProtocol")
                dispatchOnMainImd { mapper.onGetDeviceData(this@apply) }
            }
            apInfo
        }
    }

    private suspend fun readApInfo(cmdProtocol: CmdProtocol, isDescriptor: Boolean): ApInfo? {
        Log.d(TAG, "getData: cmdProtocol = $cmdProtocol, isDescriptor = $isDescriptor")
        val dataType = if (isDescriptor) ResponseType.READ_DESCRIPTOR else
            ResponseType.READ_CHARACTERISTIC

        val data = doGetData(cmdProtocol, isDescriptor)
            ?: return null

        val result = protocol.parseResponseCmdDto(
            cmdProtocol,
            data,
            dataType
        ) as? ApInfo

        Log.i(TAG, "getData: result = $result = cmdProtocol = $cmdProtocol, " +
                "isDescriptor = $isDescriptor")
        return result
    }

    /**
     * Reads only the characteristic, never a descriptor.
     */
    suspend fun getAperture(cmdProtocol: CmdProtocol): Aperture? =
        dispatchOnIo { readAperture(cmdProtocol, false) }

    private suspend fun readAperture(cmdProtocol: CmdProtocol, isDescriptor: Boolean): Aperture? {
        Log.d(TAG, "getData: cmdProtocol = $cmdProtocol, isDescriptor = $isDescriptor")
        val dataType =
            if (isDescriptor) ResponseType.READ_DESCRIPTOR else ResponseType.READ_CHARACTERISTIC

        val data = doGetData(cmdProtocol, isDescriptor)
            ?: return null

        // `as?` turns a parsed response of another type into null.
        val result = (protocol.parseResponseCmdDto(
            cmdProtocol,
            data,
            dataType
        ) as? Aperture)
        Log.i(
            TAG, "getData: result = $result = cmdProtocol = $cmdProtocol, " +
                    "isDescriptor = $isDescriptor"
        )
        return result
    }
}

/*
 * Reads the face auto-exposure state for one command and publishes it to the service mapper. The
 * characteristic is read on the IO dispatcher, and when a descriptor UUID is set the descriptor is
 * read too and merged with it by the protocol. The result goes to the mapper on the main
 * dispatcher and is returned. A blank characteristic UUID, a failed read or a merge that yields
 * another type returns null and publishes nothing.
 */
package com.syralix.hdp.core.service

import android.util.Log
import com.syralix.common.global.dispatchOnIo
import com.syralix.common.global.dispatchOnMainImd
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.data.entity.DeviceDataEntity

internal class FaceAeTryGetData(
    private val service: V1DeviceService,
    private val cmdProtocol: CmdProtocol
) {
    suspend operator fun invoke(): DeviceDataEntity.CameraParam.StateList.FaceAE? {
        Log.d(service.TAG, "tryGetData: cmdProtocol = $cmdProtocol")
        // A blank characteristic UUID means there is nothing to read, so this returns before any
        // IO is done.
        if (cmdProtocol.info.uuidCharacteristic.isBlank()) return null
        val dataCharacteristicEntity =
            dispatchOnIo {
                GetFaceAeReadData(
                    service,
                    cmdProtocol,
                    false
                )()
            } ?: return null
        // With no descriptor UUID, the characteristic result alone is final and is published
        // unmerged.
        if (cmdProtocol.info.uuidDescriptor.isBlank()) {
            Log.d(service.TAG, "tryGetData: no need to read descriptor")
            Log.i(
                service.TAG,
                "tryGetData: result = $dataCharacteristicEntity, cmdProtocol = $cmdProtocol"
            )
            dispatchOnMainImd { service.mapper.onGetDeviceData(dataCharacteristicEntity) }
            return dataCharacteristicEntity
        }
        Log.d(service.TAG, "tryGetData: need to read descriptor")
        // If this second read fails, the characteristic already read is dropped and the mapper is
        // not notified.
        val dataDescriptorEntity =
            dispatchOnIo {
                GetFaceAeReadData(
                    service,
                    cmdProtocol,
                    true
                )()
            } ?: return null
        // Characteristic and descriptor are read separately and merged into one entity
        val result =
            service.protocol.characteristicJoinDescriptor(
                dataCharacteristicEntity,
                dataDescriptorEntity
            ) as? DeviceDataEntity.CameraParam.StateList.FaceAE ?: return null
        Log.i(service.TAG, "tryGetData: result = $result, cmdProtocol = $cmdProtocol")
        dispatchOnMainImd { service.mapper.onGetDeviceData(result) }
        return result
    }
}

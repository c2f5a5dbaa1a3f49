/*
 * Reads a saturation camera parameter in up to two steps: a characteristic read, then an optional
 * descriptor read that is joined with the first value. Each read runs inside dispatchOnIo. A
 * successful result is passed to the service's notifyDeviceData inside dispatchOnMainImd before it
 * is returned.
 */
package com.syralix.hdp.core.service

import android.util.Log
import com.syralix.common.global.dispatchOnIo
import com.syralix.common.global.dispatchOnMainImd
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.data.entity.DeviceDataEntity

internal class SaturationReader(
    private val service: V1DeviceService,
    private val cmdProtocol: CmdProtocol
) {
    suspend operator fun invoke(): DeviceDataEntity.CameraParam.RegularList.Saturation? {
        Log.d(service.TAG, "tryGetData: cmdProtocol = $cmdProtocol")
        // A blank characteristic UUID means there is nothing to read, so the call returns null
        // without reading or notifying.
        if (cmdProtocol.info.uuidCharacteristic.isBlank()) return null

        // This read passes false, while the descriptor read below passes true; a null result ends
        // the call with null.
        val firstData = dispatchOnIo {
            service.saturationGetDataCharacteristic(cmdProtocol, false)
        } ?: return null

        // With no descriptor UUID, the characteristic value alone is the result, so it is notified
        // and returned as is.
        if (cmdProtocol.info.uuidDescriptor.isBlank()) {
            Log.d(service.TAG, "tryGetData: no need to read descriptor")
            //只读一个特征值就结束了
            Log.i(service.TAG, "tryGetData: result = $firstData, cmdProtocol = $cmdProtocol")
            dispatchOnMainImd {
                service.notifyDeviceData(firstData)
            }
            return firstData
        }

        //还需要读描述值
        Log.d(service.TAG, "tryGetData: need to read descriptor")
        val descriptorRawData = dispatchOnIo {
            service.saturationGetDataDescriptor(cmdProtocol, true)
        } ?: return null
        // The joined value is kept only if it is a Saturation; any other type or null returns null
        // and skips notification.
        val saturation =
            (service.protocol.characteristicJoinDescriptor(firstData, descriptorRawData) as? DeviceDataEntity.CameraParam.RegularList.Saturation)
                ?: return null
        Log.i(service.TAG, "tryGetData: result = $saturation, cmdProtocol = $cmdProtocol")
        dispatchOnMainImd {
            service.notifyDeviceData(saturation)
        }
        return saturation
    }
}

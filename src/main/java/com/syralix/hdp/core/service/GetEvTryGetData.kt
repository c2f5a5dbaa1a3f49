/*
 * Reads an EV value from a device, first from the characteristic and then, when a descriptor UUID
 * is set, from the descriptor, merging both into one EV entity. Each read runs inside
 * dispatchOnIo, and the mapper is told inside dispatchOnMainImd before the entity is returned.
 */
package com.syralix.hdp.core.service

import android.util.Log
import com.syralix.common.global.dispatchOnIo
import com.syralix.common.global.dispatchOnMainImd
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.data.entity.DeviceDataEntity

/**
 * 用于尝试获取设备数据
 */
internal class GetEvTryGetData(private val service: V1DeviceService, private val cmdProtocol: CmdProtocol) {
    suspend operator fun invoke(): DeviceDataEntity? {
        Log.d(service.TAG, "tryGetData: cmdProtocol = $cmdProtocol")
        // With no characteristic UUID there is nothing to read, so null is returned.
        if (cmdProtocol.info.uuidCharacteristic.isBlank()) {
            return null
        }
        // 读取 Characteristic 数据
        val resultData = dispatchOnIo { service.tryGetEvDataA(cmdProtocol, false) } as? DeviceDataEntity ?: return null
        // Without a descriptor, the characteristic result is reported as it is, whatever
        // DeviceDataEntity subtype it is.
        if (cmdProtocol.info.uuidDescriptor.isBlank()) {
            Log.d(service.TAG, "tryGetData: no need to read descriptor")
            Log.i(service.TAG, "tryGetData: result = $resultData, cmdProtocol = $cmdProtocol")
            dispatchOnMainImd { service.mapper.onGetDeviceData(resultData) }
            return resultData
        }
        Log.d(service.TAG, "tryGetData: need to read descriptor")
        // 读取 Descriptor 数据
        val descriptorData = dispatchOnIo { service.tryGetEvDataA(cmdProtocol, true) } as? DeviceDataEntity ?: return null
        // The joined result must be an EV entity; any other type returns null.
        val result =
            service.protocol.characteristicJoinDescriptor(resultData, descriptorData) as?
                DeviceDataEntity.CameraParam.RegularList.EV
                ?: return null
        Log.i(service.TAG, "tryGetData: result = $result, cmdProtocol = $cmdProtocol")
        dispatchOnMainImd { service.mapper.onGetDeviceData(result) }
        return result
    }
}

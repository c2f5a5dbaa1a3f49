/*
 * Reads HDR state from a device in one or two steps and reports it to the mapper. tryGetDataHdr
 * first reads the characteristic through dispatchOnIo. If the command has no descriptor UUID, that
 * value is the result. Otherwise the descriptor is read too, and the protocol joins the two
 * values. A successful result is passed to the mapper through dispatchOnMainImd and then returned.
 * readHdrData does each single read and parse, returning null when the read fails or the parse
 * does not give HDR.
 */
package com.syralix.hdp.core.service

import android.util.Log

import com.syralix.common.global.dispatchOnIo
import com.syralix.common.global.dispatchOnMainImd
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.core.protocol.ResponseType
import com.syralix.hdp.data.entity.DeviceDataEntity

private suspend fun V1DeviceService.tryGetDataHdr(cmdProtocol: CmdProtocol): DeviceDataEntity.CameraParam.StateList.HDR? {
    Log.d(TAG, "tryGetData: cmdProtocol = $cmdProtocol")
    // A command without a characteristic UUID cannot be read, so no request is sent.
    if (cmdProtocol.info.uuidCharacteristic.isBlank()) {
        return null
    }
    var result: DeviceDataEntity.CameraParam.StateList.HDR? = null

    //先读取Characteristic
    dispatchOnIo { readHdrData(cmdProtocol, false) }?.let { characteristicData ->
        //判断是否需要读取descriptor
        if (cmdProtocol.info.uuidDescriptor.isBlank()) {
            Log.d(TAG, "tryGetData: no need to read descriptor")
            result = characteristicData
            Log.i(TAG, "tryGetData: result = $result, cmdProtocol = $cmdProtocol")

            //通知mapper数据
            dispatchOnMainImd { mapper.onGetDeviceData(characteristicData) }
            return@let
        }

        Log.d(TAG, "tryGetData: need to read descriptor")
        // If the descriptor read fails, or the join gives null or a non-HDR value, result stays
        // null even though the characteristic was read.
        dispatchOnIo { readHdrData(cmdProtocol, true) }?.let { descriptorData ->
            protocol.characteristicJoinDescriptor(characteristicData, descriptorData)?.let {  joined ->
                if (joined is DeviceDataEntity.CameraParam.StateList.HDR) {
                    result = joined

                    Log.i(TAG, "tryGetData: result = $result, cmdProtocol = $cmdProtocol")
                    //通知mapper数据
                    dispatchOnMainImd { mapper.onGetDeviceData(joined) }
                }
            }
        }
    }
    return result
}

private suspend fun V1DeviceService.readHdrData(cmdProtocol: CmdProtocol, isDescriptor: Boolean): DeviceDataEntity.CameraParam.StateList.HDR? {
    Log.d(TAG, "getData: cmdProtocol = $cmdProtocol, isDescriptor = $isDescriptor")
    val responseType = if(isDescriptor) ResponseType.READ_DESCRIPTOR else ResponseType.READ_CHARACTERISTIC
    val data = doGetData( cmdProtocol, isDescriptor)?:return null
    val parse = protocol.parseResponseCmdDto(cmdProtocol,data,responseType) as? DeviceDataEntity.CameraParam.StateList.HDR
    Log.i(TAG, "getData: result = $parse = cmdProtocol = $cmdProtocol, isDescriptor = $isDescriptor")
    return parse
}

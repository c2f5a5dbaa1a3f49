/*
 * Performs a single read through doGetData and turns the response into an ISO entry, or null when
 * no data comes back.
 */
package com.syralix.hdp.core.service

import android.util.Log

import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.core.protocol.ResponseType
import com.syralix.hdp.data.entity.DeviceDataEntity

private suspend fun V1DeviceService.readIsoDataDescriptor(cmdProtocol: CmdProtocol, isDescriptor: Boolean): DeviceDataEntity.CameraParam.IrregularList.ISO? {
    Log.d(TAG, "getData: cmdProtocol = $cmdProtocol, isDescriptor = $isDescriptor")
    // The same flag that chose the read also tells the parser which kind of response the bytes
    // are.
    val responseType = if(isDescriptor) ResponseType.READ_DESCRIPTOR else ResponseType.READ_CHARACTERISTIC
    val data = doGetData( cmdProtocol, isDescriptor)?:return null
    // A parse result that is not an ISO entry becomes null rather than failing the cast.
    val parse = protocol.parseResponseCmdDto(cmdProtocol,data,responseType) as? DeviceDataEntity.CameraParam.IrregularList.ISO
    Log.i(TAG, "getData: result = $parse = cmdProtocol = $cmdProtocol, isDescriptor = $isDescriptor")
    return parse
}

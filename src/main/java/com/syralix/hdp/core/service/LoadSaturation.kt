/*
 * Reads saturation from the device on the IO dispatcher, parses the reply into a Saturation
 * entity, and passes it to the mapper on the main dispatcher before returning it.
 */
package com.syralix.hdp.core.service

import android.util.Log
import com.syralix.common.global.dispatchOnIo
import com.syralix.common.global.dispatchOnMainImd
import com.syralix.hdp.core.protocol.ResponseType
import com.syralix.hdp.data.entity.DeviceDataEntity.CameraParam.RegularList.Saturation

internal suspend fun V2DeviceService.loadSaturation(): Saturation? {
    val cmdProtocol = protocol.saturation
    return dispatchOnIo {
        // A missing reply ends the read with null before any parsing.
        val result = getData(cmdProtocol) ?: return@dispatchOnIo null
        Log.i(TAG, "tryGetData: cmdProtocol = $cmdProtocol, result = $result")
        // A reply that parses to another type also gives null.
        val realResult =
            protocol.parseResponseCmdDto(cmdProtocol, result, ResponseType.WRITE) as? Saturation
                ?: return@dispatchOnIo null
        Log.i(TAG, "tryGetData: cmdProtocol = $cmdProtocol, realResult = $realResult")
        val needCache = true
        if (needCache) dispatchOnMainImd { mapper.onGetDeviceData(realResult) }
        realResult
    }
}

/*
 * Loads the face AF setting from the device on the IO dispatcher, turns the reply into a FaceAF
 * entity, hands it to the service mapper on the main thread and returns it.
 */
package com.syralix.hdp.core.service

import android.util.Log
import com.syralix.common.global.dispatchOnIo
import com.syralix.common.global.dispatchOnMainImd
import com.syralix.hdp.core.protocol.ResponseType
import com.syralix.hdp.data.entity.DeviceDataEntity
import kotlinx.coroutines.CoroutineScope

internal class FaceAFLoader(private val service: V2DeviceService) {
    suspend operator fun invoke(scope: CoroutineScope): DeviceDataEntity.CameraParam.StateList.FaceAF? {
        val cmdProtocol = service.protocol.faceAF
        return dispatchOnIo {
            // When getData gives no reply, the load ends with null and neither parsing nor the
            // mapper runs.
            val result = service.getData(cmdProtocol) ?: return@dispatchOnIo null
            Log.i(
                service.TAG,
                "tryGetData: cmdProtocol = $cmdProtocol, result = $result"
            )
            // The reply is parsed as a WRITE response, and a result of any type other than FaceAF
            // also yields null.
            val realResult = service.protocol
                .parseResponseCmdDto(cmdProtocol, result, ResponseType.WRITE) as? DeviceDataEntity.CameraParam.StateList.FaceAF
                ?: return@dispatchOnIo null
            Log.i(
                service.TAG,
                "tryGetData: cmdProtocol = $cmdProtocol, realResult = $realResult"
            )
            // Hand the parsed value to the mapper on the main thread
            dispatchOnMainImd {
                service.mapper.onGetDeviceData(realResult)
            }
            return@dispatchOnIo realResult
        }
    }
}

/*
 * Requests the aperture value from the device inside dispatchOnIo and parses the reply into an
 * Aperture entity. A parsed entity is passed to the mapper through dispatchOnMainImd and is also
 * returned.
 */
package com.syralix.hdp.core.service

import android.util.Log

import com.syralix.common.global.dispatchOnIo
import com.syralix.common.global.dispatchOnMainImd
import com.syralix.hdp.core.protocol.ResponseType
import com.syralix.hdp.data.entity.DeviceDataEntity

internal suspend fun V2DeviceService.apertureRequest(): DeviceDataEntity.CameraParam.IrregularList.Aperture? {
    // The lambda parameter shadows the service's protocol property, so the parse call reaches the
    // service through the labelled this.
    return protocol.aperture.let { protocol ->
        dispatchOnIo {
            (when (val result = getData(protocol)) {
                // When getData gives no reply, the result is null and the mapper is not called.
                null -> null
                else -> {
                    Log.i(TAG, "tryGetData: cmdProtocol = $protocol, result = $result")
                    // The reply is parsed as a WRITE response, and the safe cast below turns any
                    // non-Aperture result into null.
                    this@apertureRequest.protocol.parseResponseCmdDto(
                        protocol,
                        result,
                        ResponseType.WRITE
                    )
                }
            } as? DeviceDataEntity.CameraParam.IrregularList.Aperture)?.also { entity ->
                Log.i(TAG, "tryGetData: cmdProtocol = $protocol, realResult = $entity")
                // Only a non-null Aperture reaches the mapper.
                dispatchOnMainImd {
                    mapper.onGetDeviceData(entity)
                }
            }
        }
    }
}

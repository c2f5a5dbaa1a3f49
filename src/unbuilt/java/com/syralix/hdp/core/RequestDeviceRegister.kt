/*
 * Sends a registration request for a device serial number and, when the registration qualifies,
 * stores the result through dataHolder. The response is returned unchanged whatever the outcome.
 */
package com.syralix.hdp.core

import android.util.Log

import com.syralix.hdp.data.entity.DeviceDataEntity
import com.syralix.http.data.base.BaseResponse
import com.syralix.http.data.dto.DeviceRegister

suspend fun IHollyDevOpt.requestDeviceRegister(deviceSN: String): BaseResponse<DeviceRegister.Response> {
    Log.d(TAG, "requestDeviceRegister: $deviceSN")
    val response = httpManager.service.deviceRegister(deviceSN)
    // Only a successful registration with both time and area is stored
    if (!(!response.isSuccess || response.data == null || !response.data!!.registerState.isSuccess)) {
        response.data!!.apply {
            if (registerTime == null || registerArea == null) {
                // A missing time or area only skips storing. The response is still returned to the
                // caller.
                return@apply
            }
            dataHolder.onSetDeviceData(DeviceDataEntity.Register.DeviceRegisterResult(state, registerTime!!, registerArea!!))
        }
    }
    return response
}

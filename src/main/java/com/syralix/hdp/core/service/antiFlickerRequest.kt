/*
 * Fetches the camera's anti-flicker setting by running tryGetAntiFlicker with the protocol's
 * antiFlicker command inside dispatchOnIo, and returns its result, which may be null.
 */
package com.syralix.hdp.core.service

import android.util.Log

import com.syralix.common.global.dispatchOnIo
import com.syralix.common.global.dispatchOnMainImd
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.core.protocol.ResponseType
import com.syralix.hdp.data.entity.DeviceDataEntity

internal suspend fun V2DeviceService.antiFlickerRequest(): DeviceDataEntity.CameraParam.StateList.AntiFlicker? {
    return dispatchOnIo {
        tryGetAntiFlicker(protocol.antiFlicker, true)
    }
}

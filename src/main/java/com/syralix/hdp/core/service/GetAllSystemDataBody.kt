/*
 * Builds the system-data list from seven fields parsed out of the device-info string, then appends
 * RTSP state, address and orientation. Parsed fields reach the mapper through dispatchOnMainImd,
 * and the microphone list is fetched in a coroutine on the caller's scope, neither awaited nor
 * returned.
 */
package com.syralix.hdp.core.service

import com.syralix.common.global.dispatchOnMainImd
import com.syralix.hdp.data.entity.DeviceDataEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun V2DeviceService.getAllSystemDataBody(scope: CoroutineScope) : List<DeviceDataEntity.System?>
{
    val result = mutableListOf<DeviceDataEntity.System?>()
    val string = getDeviceInfo() as? String
    // The single null placeholder makes the list four entries long instead of ten, so the RTSP
    // entries move from index 7 to index 1.
    if (string == null) result.add(null)
    else
    {
        val states = listOf(
            protocol.parseDeviceInfoDto(hollyDevice,string,protocol.deviceName),
            protocol.parseDeviceInfoDto(hollyDevice,string,protocol.deviceSN),
            protocol.parseDeviceInfoDto(hollyDevice,string,protocol.deviceModel),
            protocol.parseDeviceInfoDto(hollyDevice,string,protocol.apInfo),
            protocol.parseDeviceInfoDto(hollyDevice,string,protocol.deviceSystemVersion),
            protocol.parseDeviceInfoDto(hollyDevice,string,protocol.deviceIqVersion),
            protocol.parseDeviceInfoDto(hollyDevice,string,protocol.deviceState)
        )
        states.forEach { s->
            dispatchOnMainImd {
                if (s != null)  mapper.onGetDeviceData(s)
            }

        }
        result.addAll(states)
    }
    result.add(getRtspState())
    result.add(getRtspAddress())
    result.add(getRtspOrientation())
    scope.launch {
        getMicInfoList()
    }
    return result
}

/*
 * Parses the DTO from getDeviceInfo with protocol.deviceState; returns null when no DTO comes back
 * or the parsed value isn't a DeviceState.
 */
package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.DeviceDataEntity

suspend fun V2DeviceService.fetchDeviceState(): DeviceDataEntity.System.DeviceState? =
    getDeviceInfo()?.let {
        protocol.parseDeviceInfoDto(hollyDevice = hollyDevice, dto = it, cmdProtocol = protocol.deviceState)
    } as? DeviceDataEntity.System.DeviceState

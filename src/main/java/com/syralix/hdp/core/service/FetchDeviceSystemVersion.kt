/*
 * Parses the DTO from getDeviceInfo with protocol.deviceSystemVersion; returns null when the DTO
 * is missing or the parsed value isn't a DeviceSystemVersion.
 */
package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.DeviceDataEntity

suspend fun V2DeviceService.fetchDeviceSystemVersion(): DeviceDataEntity.System.DeviceSystemVersion? {
    return getDeviceInfo()?.let {
        protocol.parseDeviceInfoDto(hollyDevice = hollyDevice, dto = it, cmdProtocol = protocol.deviceSystemVersion)
    } as? DeviceDataEntity.System.DeviceSystemVersion
}

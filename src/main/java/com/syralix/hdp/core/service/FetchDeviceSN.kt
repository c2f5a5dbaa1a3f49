/*
 * Parses the DTO from getDeviceInfo with protocol.deviceSN; returns null when no DTO comes back or
 * the parsed value isn't a DeviceSN.
 */
package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.DeviceDataEntity

suspend fun V2DeviceService.fetchDeviceSN(): DeviceDataEntity.System.DeviceSN? =
    getDeviceInfo()?.let {
        protocol.parseDeviceInfoDto(hollyDevice = hollyDevice, dto = it, cmdProtocol = protocol.deviceSN)
    } as? DeviceDataEntity.System.DeviceSN

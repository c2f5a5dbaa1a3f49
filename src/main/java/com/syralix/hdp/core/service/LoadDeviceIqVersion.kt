/*
 * Parses fetched device info for DeviceIqVersion; returns null when no data arrives or the parsed
 * result has another type.
 */
package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.DeviceDataEntity

internal suspend fun V2DeviceService.loadDeviceIqVersion(): DeviceDataEntity.System.DeviceIqVersion? =
    getDeviceInfo()?.let { data ->
        protocol.parseDeviceInfoDto(
            hollyDevice,
            data,
            protocol.deviceIqVersion
        ) as? DeviceDataEntity.System.DeviceIqVersion
    }

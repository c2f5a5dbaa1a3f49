/*
 * Parses fetched device info for DeviceModel; returns null when no data arrives or the parse
 * yields another type.
 */
package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.DeviceDataEntity

internal suspend fun V2DeviceService.loadDeviceModel(): DeviceDataEntity.System.DeviceModel? =
    getDeviceInfo()?.let { data ->
        protocol.parseDeviceInfoDto(
            hollyDevice,
            data,
            protocol.deviceModel
        ) as? DeviceDataEntity.System.DeviceModel
    }

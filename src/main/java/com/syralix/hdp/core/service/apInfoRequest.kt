/*
 * Reads the device info and parses it into the access-point info entity, using the protocol's
 * apInfo descriptor.
 */
package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.DeviceDataEntity

internal suspend fun V2DeviceService.apInfoRequest(): DeviceDataEntity.System.ApInfo? {
    // A null reply from getDeviceInfo gives null, and a parsed value of another type also becomes
    // null through the safe cast.
    return when (val result = getDeviceInfo()) {
        null -> null
        else -> {
            protocol.parseDeviceInfoDto(
                hollyDevice,
                result,
                protocol.apInfo
            )
        }
    } as? DeviceDataEntity.System.ApInfo?
}

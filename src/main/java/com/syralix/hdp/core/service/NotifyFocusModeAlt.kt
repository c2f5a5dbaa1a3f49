/*
 * Hands the received entity unchanged to the service mapper's onGetDeviceData.
 */
package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.DeviceDataEntity

fun V1DeviceService.notifyFocusModeAlt(it: DeviceDataEntity) {
    mapper.onGetDeviceData(it)
}

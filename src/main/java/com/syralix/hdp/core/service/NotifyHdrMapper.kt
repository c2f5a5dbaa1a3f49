/*
 * Forwards one device data result to the service's mapper through onGetDeviceData and returns
 * nothing.
 */
package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.DeviceDataEntity

suspend fun V1DeviceService.notifyHdrMapper(result: DeviceDataEntity) {
    mapper.onGetDeviceData(result)
}

/*
 * Forwards a device data result to the mapper; the expression body returns whatever
 * onGetDeviceData returns.
 */
package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.DeviceDataEntity

suspend fun V1DeviceService.notifyHdrMapperOnMain(result: DeviceDataEntity) =
    mapper.onGetDeviceData(result)

/*
 * Hands a device entity to the mapper's device-data callback unchanged.
 */
package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.DeviceDataEntity

suspend fun V1DeviceService.reportData(entity: DeviceDataEntity) = mapper.onGetDeviceData(entity)

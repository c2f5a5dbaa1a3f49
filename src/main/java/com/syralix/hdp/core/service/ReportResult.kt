/*
 * Passes a finished device entity on to the mapper's device-data callback.
 */
package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.DeviceDataEntity

suspend fun V1DeviceService.reportResult(entity: DeviceDataEntity) = mapper.onGetDeviceData(entity)

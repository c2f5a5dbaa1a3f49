/*
 * Passes a device data entity straight to the mapper's onGetDeviceData.
 */
package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.DeviceDataEntity

fun V1DeviceService.publishMicInfoDescriptor(dto: DeviceDataEntity) = mapper.onGetDeviceData(dto)

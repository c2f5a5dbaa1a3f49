/*
 * Passes the DeviceModel straight to the mapper and returns whatever the mapper returns.
 */
package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.DeviceDataEntity

internal suspend fun V2DeviceService.notifyDeviceModel(model: DeviceDataEntity.System.DeviceModel) =
    mapper.onGetDeviceData(model)

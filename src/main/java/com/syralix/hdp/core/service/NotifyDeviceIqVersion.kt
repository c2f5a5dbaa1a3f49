/*
 * Passes the DeviceIqVersion straight to the mapper, without switching to the main dispatcher.
 */
package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.DeviceDataEntity

internal suspend fun V2DeviceService.notifyDeviceIqVersion(version: DeviceDataEntity.System.DeviceIqVersion) =
    mapper.onGetDeviceData(version)

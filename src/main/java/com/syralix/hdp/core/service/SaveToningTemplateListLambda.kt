/*
 * Passes an assembled toning template list to mapper.onGetDeviceData and discards its Boolean
 * result.
 */
package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.DeviceDataEntity

internal suspend fun V2DeviceService.saveToningTemplateList(realResult: DeviceDataEntity.Toning.ToningTemplateList) {
    mapper.onGetDeviceData(realResult)
}

/*
 * Forwards a Contrast entity to the service mapper's onGetDeviceData.
 */
package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.DeviceDataEntity

internal fun V1DeviceService.notifyContrast(data: DeviceDataEntity.CameraParam.RegularList.Contrast){
    this.mapper.onGetDeviceData(data)
}

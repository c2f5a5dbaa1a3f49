/*
 * Forwards a DeviceIP entity to the service mapper's onGetDeviceData.
 */
package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.DeviceDataEntity

internal fun V1DeviceService.notifyDeviceIP(data: DeviceDataEntity.System.DeviceIP){
    this.mapper.onGetDeviceData(data)
}

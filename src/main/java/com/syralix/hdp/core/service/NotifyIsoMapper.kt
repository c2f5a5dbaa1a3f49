/*
 * Forwards a parsed device data entity to the service's mapper.
 */
package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.DeviceDataEntity

private fun V1DeviceService.notifyIsoMapper(entity: DeviceDataEntity) {
    mapper.onGetDeviceData(entity)
}

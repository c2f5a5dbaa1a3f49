package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.DeviceDataEntity

/**
 * Callers here invoke this through dispatchOnMainImd.
 */
internal fun V1DeviceService.notifyDeviceData(device: DeviceDataEntity) {
    mapper.onGetDeviceData(device)
}

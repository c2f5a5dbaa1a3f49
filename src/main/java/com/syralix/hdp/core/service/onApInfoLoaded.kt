/*
 * Passes a loaded ApInfo entity straight to the mapper's onGetDeviceData.
 */
package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.DeviceDataEntity

internal fun V2DeviceService.onApInfoLoaded(data: DeviceDataEntity.System.ApInfo) {
    mapper.onGetDeviceData(data)
}

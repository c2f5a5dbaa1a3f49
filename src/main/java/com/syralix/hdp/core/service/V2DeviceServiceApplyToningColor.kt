/*
 * Applies a toning template: protocol builds a command DTO from it, and doSetData sends it to
 * protocol.toningColor.
 */
package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.DeviceDataEntity

/**
 * 应用调色
 */
internal suspend fun V2DeviceService.applyToningColor(template: DeviceDataEntity.Toning.ToningTemplate): Boolean {
    return doSetData(protocol.toningColor,
        protocol.createToningColorCmdDto(template)
    )
}

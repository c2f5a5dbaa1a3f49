/*
 * Fetches the toning color template on the IO dispatcher through fetchToningTemplate with
 * protocol.toningColor, passing true.
 */
package com.syralix.hdp.core.service

import com.syralix.common.global.dispatchOnIo
import com.syralix.hdp.data.entity.DeviceDataEntity

internal suspend fun V2DeviceService.toningColorLambda(): DeviceDataEntity.Toning.ToningTemplate? {
    val cmdProtocol = protocol.toningColor
    return dispatchOnIo {
        //先从设备端取值
        fetchToningTemplate(cmdProtocol, true)
    }
}

/*
 * Records a toning template in the mapper on the main dispatcher, then sends the custom toning
 * template create command and returns doSetData's result.
 */
package com.syralix.hdp.core.service

import com.syralix.common.global.dispatchOnMainImd
import com.syralix.hdp.data.entity.DeviceDataEntity

suspend fun V2DeviceService.createToningTemplate(template: DeviceDataEntity.Toning.ToningTemplate): Boolean {
    // The mapper update is issued before the send and is not undone here if doSetData returns
    // false.
    dispatchOnMainImd {
        mapper.onCreateToningTemplate(template)
    }
    return doSetData(
        protocol.toningTemplateCustom,
        protocol.createToningTemplateCreateCmdDto(template)
    )
}

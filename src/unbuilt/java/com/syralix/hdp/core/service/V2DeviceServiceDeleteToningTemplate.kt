package com.syralix.hdp.core.service

import com.syralix.common.global.dispatchOnMainImd

suspend fun V2DeviceService.deleteToningTemplate(templateId: Int): Boolean {
    // The local removal runs before the delete command is built and sent, and is not undone here
    // if sending fails.
    dispatchOnMainImd {
        mapper.onDeleteToningTemplate(templateId)
    }
    val dto = protocol.createToningTemplateDeleteCmdDto(templateId)
    // The command carried by the first data entry wins; the custom toning template command is the fallback.
    return doSetData(
        dto.data.firstOrNull()?.mCmd
            ?: protocol.toningTemplateCustom, dto
    )
}

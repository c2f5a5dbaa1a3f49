package com.syralix.hdp.core.service

import com.syralix.common.global.dispatchOnMainImd

suspend fun V2DeviceService.selectToningTemplateSuspend(templateId: Int?): Boolean {
    // Dispatched before sending and not undone if doSetData returns false.
    dispatchOnMainImd { mapper.onSelectToningTemplate(templateId) }
    val dto = protocol.createToningTemplateSelectCmdDto(templateId)
    // the first entry's own command wins, otherwise fall back to the custom toning template command
    val mCmd = dto.data.firstOrNull()?.mCmd ?: protocol.toningTemplateCustom
    return doSetData(mCmd, dto)
}

/*
 * Hands the mapper update to dispatchOnMainImd, then sends the scene template selection command.
 */
package com.syralix.hdp.core.service

import com.syralix.common.global.dispatchOnMainImd

suspend fun V2DeviceService.selectSceneTemplateSuspend(templateId: Long?): Boolean {
    dispatchOnMainImd { mapper.onSelectSceneTemplate(templateId) }
    return doSetData(protocol.sceneTemplate, protocol.createSceneTemplateSelectCmdDto(templateId))
}

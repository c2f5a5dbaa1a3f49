/*
 * Removes a scene template by id from the mapper on the main dispatcher, then sends the
 * scene-template delete command for that id and returns doSetData's result.
 */
package com.syralix.hdp.core.service

import com.syralix.common.global.dispatchOnMainImd

suspend fun V2DeviceService.deleteSceneTemplate(templateId: Long): Boolean {
    dispatchOnMainImd {
        mapper.onDeleteSceneTemplate(templateId)
    }
    // Uses the same sceneTemplate command as creation; the delete DTO built from templateId tells
    // the two apart.
    return doSetData(protocol.sceneTemplate, protocol.createSceneTemplateDeleteCmdDto(templateId))
}

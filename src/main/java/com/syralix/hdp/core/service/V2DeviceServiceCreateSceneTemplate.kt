/*
 * Sends the protocol's scene-template create command through doSetData and returns its Boolean
 * result.
 */
package com.syralix.hdp.core.service

suspend fun V2DeviceService.createSceneTemplate(): Boolean {
    return doSetData(protocol.sceneTemplate, protocol.createSceneTemplateCreateCmdDto())
}

/*
 * Passes a scene template list straight to the mapper, with no device call.
 */
package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.DeviceDataEntity.Scene.SceneTemplateList

internal suspend fun V2DeviceService.saveSceneTemplateList(list: SceneTemplateList) {
    mapper.onGetDeviceData(list)
}

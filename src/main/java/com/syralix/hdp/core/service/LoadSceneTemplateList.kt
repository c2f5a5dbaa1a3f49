package com.syralix.hdp.core.service

import android.util.Log
import com.syralix.hdp.data.entity.DeviceDataEntity.Scene.SceneTemplateList

internal suspend fun V2DeviceService.loadSceneTemplateList(): SceneTemplateList? {
    val sceneTemplateList = doGetSceneTemplateList() ?: return null
    for (sceneTemplate in sceneTemplateList.list) {
        val sceneTemplateItem = getSceneTemplateItem(sceneTemplate.id)
        // One template without a param aborts the whole load with null, so a partly filled list is
        // never returned.
        sceneTemplate.param = sceneTemplateItem?.list?.firstOrNull()?.param ?: run {
            Log.w(TAG, "getSceneTemplateList: device sdk is timeout")
            return null
        }
    }
    // Fetch the list again to take over the current selection, if it is one of the known templates
    val sceneTemplateList2 = doGetSceneTemplateList()
    // An unknown or missing selection keeps the selectId from the first fetch.
    if (sceneTemplateList2?.selectId != null && sceneTemplateList.list.map { it.id }
            .contains(sceneTemplateList2.selectId)) sceneTemplateList.selectId =
        sceneTemplateList2.selectId
    return sceneTemplateList
}

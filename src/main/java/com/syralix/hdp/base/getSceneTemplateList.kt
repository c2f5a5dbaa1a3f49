/*
 * Fetches the scene template list from the service's current device strategy and logs what comes
 * back.
 */
package com.syralix.hdp.base

import android.util.Log
import com.syralix.hdp.data.entity.DeviceDataEntity

/**
 *  @Description 获取场景模版列表
 */
suspend fun IDevService.getSceneTemplateList(): DeviceDataEntity.Scene.SceneTemplateList? {
    // The safe call gives null when no device strategy is set.
    val result = currentDeviceStrategy?.getSceneTemplateList()
    Log.d(TAG, "getSceneTemplateList: result = $result")
    return result
}

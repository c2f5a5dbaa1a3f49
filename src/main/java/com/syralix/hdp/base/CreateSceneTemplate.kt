/*
 * Has the current device strategy create a scene template and logs the outcome.
 */
package com.syralix.hdp.base

import android.util.Log

/**
 * 创建场景模板，无当前设备时返回 false
 */
suspend fun IDevService.createSceneTemplate(): Boolean {
    return currentDeviceStrategy?.createSceneTemplate().let {
        // Null, which comes from having no strategy, becomes false.
        val result = it ?: false
        Log.d(TAG, "createSceneTemplate: result = $result")
        return@let result
    }
}

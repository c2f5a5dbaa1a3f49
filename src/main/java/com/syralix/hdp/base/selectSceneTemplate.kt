/*
 * Asks the current device strategy to select a scene template and logs the outcome.
 */
package com.syralix.hdp.base

import android.util.Log

suspend fun IDevService.selectSceneTemplate(templateId: Long?): Boolean {
    // The nullable id is passed on unchanged, and a missing strategy gives false.
    val result = currentDeviceStrategy?.selectSceneTemplate(templateId) ?: false
    Log.d(TAG, "selectSceneTemplate: result = $result")
    return result
}

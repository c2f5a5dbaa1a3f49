/*
 * Asks the current device strategy to delete a template and logs the result.
 */
package com.syralix.hdp.base

import android.util.Log

suspend fun IDevService.deleteSceneTemplate(templateId: Long) =
    (currentDeviceStrategy?.deleteSceneTemplate(templateId) ?: false).also {
        Log.d(TAG, "deleteSceneTemplate: result = $it")
    }

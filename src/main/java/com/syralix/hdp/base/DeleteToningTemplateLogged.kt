/*
 * Asks the current device strategy to delete the toning template with this id and logs the result;
 * with no strategy it returns false.
 */
package com.syralix.hdp.base

import android.util.Log

internal suspend fun IDevService.deleteToningTemplateLogged(templateId: Int): Boolean {
    val result = currentDeviceStrategy?.deleteToningTemplate(templateId) ?: false
    Log.d(TAG, "deleteToningTemplate: result = $result")
    return result
}

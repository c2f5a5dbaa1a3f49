/*
 * Asks the current device strategy to select a toning template and logs the outcome.
 */
package com.syralix.hdp.base

import android.util.Log

suspend fun IDevService.selectToningTemplate(templateId: Int?): Boolean {
    // The nullable id is passed on unchanged, and a missing strategy gives false.
    val result = currentDeviceStrategy?.selectToningTemplate(templateId) ?: false
    Log.d(TAG, "selectToningTemplate: result = $result")
    return result
}

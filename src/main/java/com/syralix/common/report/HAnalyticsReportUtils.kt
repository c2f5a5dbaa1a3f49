/*
 * Sends analytics events to StatHelper after adding brand_model, device serial and system language
 * to each event's parameter map.
 */
package com.syralix.common.report

import android.os.Build
import com.blankj.utilcode.util.LanguageUtils
import com.syralix.stat.StatHelper

object HAnalyticsReportUtils {
    var deviceSN: String? = null
    fun report(eventId: String, value:String = "") {
        val map = mutableMapOf<String, String>()
        map[eventId] = value
        report(eventId, map)
    }

    fun report(eventId: String, map:MutableMap<String, String>){
        // Writes into the caller's map, so these keys remain in it afterwards.
        map[ReportConstant.EQUIPMENT_MODEL] = "${Build.BRAND}_${Build.MODEL}"
        map[ReportConstant.DEVICE_SN] = deviceSN ?: "unknown"
        map[ReportConstant.PHONE_USE_LANGUAGE] = LanguageUtils.getSystemLanguage().language
        StatHelper.onEvent(eventId, map)
    }
}

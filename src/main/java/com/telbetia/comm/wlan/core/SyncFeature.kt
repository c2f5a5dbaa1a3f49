/*
 * Tells every active client that a server feature was turned on or off. It builds a
 * CMD_SERVER_FEATURE_CHANGE request and returns the merged result from sendInnerBroadcastMessage.
 */
package com.telbetia.comm.wlan.core

import com.google.gson.JsonObject
import com.telbetia.comm.wlan.data.ControllerEventItem
import com.telbetia.comm.wlan.data.ControllerEventSetValue
import com.telbetia.comm.wlan.data.ControllerRequest
import com.telbetia.comm.wlan.data.ControllerResultMessage
import com.telbetia.comm.wlan.data.Feature
import com.telbetia.comm.wlan.data.Protocol
import com.telbetia.comm.wlan.utils.WLog

internal suspend fun ServerImpl.syncFeatureStatus(feature: Feature, enable: Boolean): ControllerResultMessage {
    WLog.d("Server", "syncFeatureStatus: $feature, $enable")
    val jsonObject = JsonObject()
    // The payload is a JSON object keyed by feature.name, so a feature named X being enabled
    // becomes {"X": true}.
    jsonObject.addProperty(feature.name, enable)
    val setValue = ControllerEventSetValue(jsonObject)
    val eventItem = ControllerEventItem(type = Protocol.CMD_SERVER_FEATURE_CHANGE, setValue = setValue)
    val request = ControllerRequest(
        type = Protocol.CMD_SERVER_FEATURE_CHANGE,
        events = listOf(eventItem)
    )
    return sendInnerBroadcastMessage(request)
}

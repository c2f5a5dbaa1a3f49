/*
 * Handles internal requests from the Host: it either connects to the file server or switches
 * features on or off from a JSON map carried in the first event. Every request, including an
 * unrecognised type, gets a result with code 0 and its own type.
 */
package com.telbetia.comm.wlan.core

import com.blankj.utilcode.util.GsonUtils
import com.telbetia.comm.wlan.data.ControllerRequest
import com.telbetia.comm.wlan.data.ControllerResultMessage
import com.telbetia.comm.wlan.data.DeviceInfo
import com.telbetia.comm.wlan.data.Feature
import com.telbetia.comm.wlan.data.Protocol
import com.telbetia.comm.wlan.utils.WLog
import com.telbetia.comm.wlan.utils.dispatchOnMainImd

/**
 * 处理内部请求
 * 10010:连接 fileServer
 * 10006:功能开启/关闭
 */
internal suspend fun ClientImpl.handleInnerRequest(
    deviceInfo: DeviceInfo, request: ControllerRequest
): ControllerResultMessage {
    WLog.d("Client", "handleInnerRequest: deviceInfo = $deviceInfo, request = $request")
    when (request.type) {
        Protocol.CMD_CONNECT_FILE_SERVER -> connectFileServerPassive()

        Protocol.CMD_SERVER_FEATURE_CHANGE -> {
            val events = request.events
            if (!events.isNullOrEmpty()) {
                // Only the first event is read, and its value must be a JSON object of feature
                // names to flags; for example, an object with one key matching a Feature name set
                // to true and another set to 1 keeps just the first, because Gson turns 1 into a
                // Double that fails the Boolean cast.
                val map = GsonUtils.fromJson(events[0].setValue.value.toString(), HashMap::class.java)
                for (entry in map.entries) {
                    val key = entry.key
                    val value = entry.value
                    // An entry with an unknown key or a non-boolean value is skipped, and the
                    // remaining entries are still handled.
                    val feature = Feature.values().firstOrNull { it.name == key.toString() } ?: continue
                    val enable = (value as? Boolean) ?: continue
                    dispatchOnMainImd {
                        handleFeatureChangedMessage(deviceInfo, feature, enable)
                    }
                }
            }
        }

        else -> {}
    }
    // The result is built after the when, so an unknown type, or a feature change with null or
    // empty events, still reports code 0.
    return ControllerResultMessage(
        code = 0,
        type = request.type
    )
}

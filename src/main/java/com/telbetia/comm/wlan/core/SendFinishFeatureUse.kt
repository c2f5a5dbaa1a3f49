/*
 * Tells the connected device that use of a feature has ended by wrapping a FinishFeatureUseEvent
 * in a CMD_CLIENT_FEATURE_CHANGE inner request, returning whatever sendInnerMessage yields.
 */
package com.telbetia.comm.wlan.core

import com.telbetia.comm.wlan.data.ControllerEvents
import com.telbetia.comm.wlan.data.ControllerResultMessage
import com.telbetia.comm.wlan.data.Feature
import com.telbetia.comm.wlan.data.Protocol
import com.telbetia.comm.wlan.utils.WLog

internal suspend fun ClientImpl.sendFinishFeatureUse(feature: Feature): ControllerResultMessage {
    WLog.d("Client", "finishFeatureUse: $feature")
    return sendInnerMessage(
        Protocol.getInnerRequest(
            Protocol.CMD_CLIENT_FEATURE_CHANGE,
            ControllerEvents.FinishFeatureUseEvent(feature)
        )
    )
}

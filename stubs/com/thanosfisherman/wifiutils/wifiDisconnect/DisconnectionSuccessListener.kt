// Stands in for com.thanosfisherman.wifiutils (WifiUtils, not served by any registry): the
// result listener of a disconnect.
package com.thanosfisherman.wifiutils.wifiDisconnect

interface DisconnectionSuccessListener {
    fun success()
    fun failed(errorCode: DisconnectionErrorCode)
}

enum class DisconnectionErrorCode { COULD_NOT_GET_WIFI_MANAGER, COULD_NOT_DISCONNECT }

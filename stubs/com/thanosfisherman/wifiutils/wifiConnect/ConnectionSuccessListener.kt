// Stands in for com.thanosfisherman.wifiutils (WifiUtils, not served by any registry): the
// result listener of a connect.
package com.thanosfisherman.wifiutils.wifiConnect

interface ConnectionSuccessListener {
    fun success()
    fun failed(errorCode: ConnectionErrorCode)
}

enum class ConnectionErrorCode { COULD_NOT_ENABLE_WIFI, COULD_NOT_CONNECT, TIMEOUT_OCCURRED, USER_CANCELLED }

/*
 * Groups Wi-Fi connection states and network-join result codes under one sealed marker. Each enum
 * offers boolean checks, so callers need not compare constants directly.
 */
package com.syralix.hdp.data.entity

sealed interface NetworkDataEnum {
    enum class WifiState : NetworkDataEnum {
        CONNECTED,
        CONNECTING,
        SAVED_NOT_CONNECTED,
        NOT_CONNECTED_NOT_SAVED;

        fun isConnected(): Boolean = this == CONNECTED
        fun isConnecting(): Boolean = this == CONNECTING
        fun isSavedNotConnected(): Boolean = this == SAVED_NOT_CONNECTED
        fun isNotConnectedNotSaved(): Boolean = this == NOT_CONNECTED_NOT_SAVED
    }

    enum class NetConnectResultStatus : NetworkDataEnum {
        /**
         * 联网失败
         */
        FAILURE,

        /**
         * 联网成功
         */
        SUCCESS,

        /**
         * 未找到
         */
        NOT_FOUND,

        /**
         * 密码错误
         */
        PWD_ERROR,

        /**
         * 拒绝加入
         */
        REFUSE_JOIN;

        /**
         * Only SUCCESS counts; NOT_FOUND, PWD_ERROR and REFUSE_JOIN all give false here, just like
         * FAILURE.
         */
        fun isSuccess(): Boolean = this == SUCCESS
    }
}
